package com.sollato.earnmoney.apdapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sollato.earnmoney.R;

/**
 * Sets tvPoints, tvReqDate and tvRedeemStatus on the holder from the row view, matched by layout
 * id.
 */
public class RedeemHistoryAdapter$RecyclerViewHolders_ViewBinding implements Unbinder {
    private RedeemHistoryAdapter.RecyclerViewHolders holder;

    public RedeemHistoryAdapter$RecyclerViewHolders_ViewBinding(RedeemHistoryAdapter.RecyclerViewHolders holder, View view) {
        this.holder = holder;
        holder.tvPoints = butterknife.a.b.a(view, R.id.tvPoints, "field 'tvPoints'", TextView.class);
        holder.tvReqDate = butterknife.a.b.a(view, R.id.tvReqDate, "field 'tvReqDate'", TextView.class);
        holder.tvRedeemStatus = butterknife.a.b.a(view, R.id.tvRedeemStatus, "field 'tvRedeemStatus'", TextView.class);
    }
}
