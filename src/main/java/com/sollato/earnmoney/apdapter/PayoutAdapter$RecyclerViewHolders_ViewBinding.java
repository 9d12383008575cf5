/*
 * Fills the four text fields of a payout row holder from the inflated row by id and clears them
 * again on unbind. The holder's constructor runs this through ButterKnife.bind.
 */
package com.sollato.earnmoney.apdapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollato.earnmoney.R;

public class PayoutAdapter$RecyclerViewHolders_ViewBinding implements Unbinder {
    private PayoutAdapter.RecyclerViewHolders holder;

    public PayoutAdapter$RecyclerViewHolders_ViewBinding(PayoutAdapter.RecyclerViewHolders holder, View view) {
        this.holder = holder;
        // A missing id, or a view of another type under it, makes the lookup throw, so the row
        // layout must contain all four text views.
        holder.tvDay = Utils.findRequiredViewAsType(view, R.id.tvDay, "field 'tvDay'", TextView.class);
        holder.tvType = Utils.findRequiredViewAsType(view, R.id.tvType, "field 'tvType'", TextView.class);
        holder.tvTime = Utils.findRequiredViewAsType(view, R.id.tvTime, "field 'tvTime'", TextView.class);
        holder.tvPoints = Utils.findRequiredViewAsType(view, R.id.tvPoints, "field 'tvPoints'", TextView.class);
    }

    @Override
    public void unbind() {
        PayoutAdapter.RecyclerViewHolders holder = this.holder;
        // A second unbind finds the reference already cleared and throws.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.tvDay = null;
        holder.tvType = null;
        holder.tvTime = null;
        holder.tvPoints = null;
    }
}
