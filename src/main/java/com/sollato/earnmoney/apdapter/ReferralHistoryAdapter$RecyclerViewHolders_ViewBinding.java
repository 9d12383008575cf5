/*
 * Attaches the name and points text views of a referral history row to its holder by id, and
 * clears them on unbind. The holder's constructor runs this through ButterKnife.bind.
 */
package com.sollato.earnmoney.apdapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollato.earnmoney.R;

public class ReferralHistoryAdapter$RecyclerViewHolders_ViewBinding implements Unbinder {
    private ReferralHistoryAdapter.RecyclerViewHolders holder;

    public ReferralHistoryAdapter$RecyclerViewHolders_ViewBinding(ReferralHistoryAdapter.RecyclerViewHolders holder, View view) {
        this.holder = holder;
        // A missing id, or a view under it that is not a TextView, makes the lookup throw.
        holder.tvName = Utils.findRequiredViewAsType(view, R.id.tvName, "field 'tvName'", TextView.class);
        holder.tvPoints = Utils.findRequiredViewAsType(view, R.id.tvPoints, "field 'tvPoints'", TextView.class);
    }

    @Override
    public void unbind() {
        ReferralHistoryAdapter.RecyclerViewHolders holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind throws because the reference is already cleared.
        this.holder = null;

        holder.tvName = null;
        holder.tvPoints = null;
    }
}
