package com.sollato.earnmoney.apdapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sollato.earnmoney.R;

/**
 * Sets tvINRAmount, tvClaim and tvPoints on RewardAdapter.ItemViewHolder by layout id. The header
 * and footer holders have no fields to fill.
 */
public class RewardAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private RewardAdapter.ItemViewHolder holder;

    public RewardAdapter$ItemViewHolder_ViewBinding(RewardAdapter.ItemViewHolder holder, View view) {
        this.holder = holder;
        holder.tvINRAmount = butterknife.a.b.a(view, R.id.tvINRAmount, "field 'tvINRAmount'", TextView.class);
        holder.tvClaim = butterknife.a.b.a(view, R.id.tvClaim, "field 'tvClaim'", TextView.class);
        holder.tvPoints = butterknife.a.b.a(view, R.id.tvPoints, "field 'tvPoints'", TextView.class);
    }
}
