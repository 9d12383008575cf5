/*
 * Attaches the amount, claim and points text views of a reward item row to its holder by id, and
 * clears them on unbind. The item holder's constructor runs this through ButterKnife.bind; header
 * and footer rows do not use it.
 */
package com.sollato.earnmoney.apdapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollato.earnmoney.R;

public class RewardAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private RewardAdapter.ItemViewHolder holder;

    public RewardAdapter$ItemViewHolder_ViewBinding(RewardAdapter.ItemViewHolder holder, View view) {
        this.holder = holder;
        // Each lookup throws when the id is absent from the row or names a view that is not a
        // TextView.
        holder.tvINRAmount = Utils.findRequiredViewAsType(view, R.id.tvINRAmount, "field 'tvINRAmount'", TextView.class);
        holder.tvClaim = Utils.findRequiredViewAsType(view, R.id.tvClaim, "field 'tvClaim'", TextView.class);
        holder.tvPoints = Utils.findRequiredViewAsType(view, R.id.tvPoints, "field 'tvPoints'", TextView.class);
    }

    @Override
    public void unbind() {
        RewardAdapter.ItemViewHolder holder = this.holder;
        // A second unbind throws because the reference is already cleared.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.tvINRAmount = null;
        holder.tvClaim = null;
        holder.tvPoints = null;
    }
}
