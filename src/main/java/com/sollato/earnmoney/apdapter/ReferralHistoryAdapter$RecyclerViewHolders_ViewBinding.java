package com.sollato.earnmoney.apdapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sollato.earnmoney.R;

/**
 * Sets tvName and tvPoints on the holder from the row view, matched by layout id.
 */
public class ReferralHistoryAdapter$RecyclerViewHolders_ViewBinding implements Unbinder {
    private ReferralHistoryAdapter.RecyclerViewHolders holder;

    public ReferralHistoryAdapter$RecyclerViewHolders_ViewBinding(ReferralHistoryAdapter.RecyclerViewHolders holder, View view) {
        this.holder = holder;
        holder.tvName = butterknife.a.b.a(view, R.id.tvName, "field 'tvName'", TextView.class);
        holder.tvPoints = butterknife.a.b.a(view, R.id.tvPoints, "field 'tvPoints'", TextView.class);
    }
}
