/*
 * Attaches the points, request date and status text views of a redeem history row to its holder by
 * id, and clears them on unbind. The holder's constructor runs this through ButterKnife.bind.
 */
package com.sollato.earnmoney.apdapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollato.earnmoney.R;

public class RedeemHistoryAdapter$RecyclerViewHolders_ViewBinding implements Unbinder {
    private RedeemHistoryAdapter.RecyclerViewHolders holder;

    public RedeemHistoryAdapter$RecyclerViewHolders_ViewBinding(RedeemHistoryAdapter.RecyclerViewHolders holder, View view) {
        this.holder = holder;
        // Each lookup throws when the id is absent from the row or names a view that is not a
        // TextView.
        holder.tvPoints = Utils.findRequiredViewAsType(view, R.id.tvPoints, "field 'tvPoints'", TextView.class);
        holder.tvReqDate = Utils.findRequiredViewAsType(view, R.id.tvReqDate, "field 'tvReqDate'", TextView.class);
        holder.tvRedeemStatus = Utils.findRequiredViewAsType(view, R.id.tvRedeemStatus, "field 'tvRedeemStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        RedeemHistoryAdapter.RecyclerViewHolders holder = this.holder;
        // Unbind works once; a second call throws because the holder reference is already null.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.tvPoints = null;
        holder.tvReqDate = null;
        holder.tvRedeemStatus = null;
    }
}
