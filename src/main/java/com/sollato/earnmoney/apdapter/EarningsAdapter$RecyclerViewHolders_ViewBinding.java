/*
 * Connects an earnings row holder to the views of its inflated row. The constructor looks up each
 * view by id and stores it in the matching holder field, and unbind later clears those fields. The
 * holder's constructor triggers this through ButterKnife.bind, so the fields are filled before any
 * row is bound.
 */
package com.sollato.earnmoney.apdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollato.earnmoney.R;

public class EarningsAdapter$RecyclerViewHolders_ViewBinding implements Unbinder {
    private EarningsAdapter.RecyclerViewHolders holder;

    public EarningsAdapter$RecyclerViewHolders_ViewBinding(EarningsAdapter.RecyclerViewHolders holder, View view) {
        this.holder = holder;
        // Each lookup throws when the id is absent from the row or names a view of another type,
        // so a layout change shows up as soon as the holder is built.
        holder.tvDay = Utils.findRequiredViewAsType(view, R.id.tvDay, "field 'tvDay'", TextView.class);
        holder.tvYear = Utils.findRequiredViewAsType(view, R.id.tvYear, "field 'tvYear'", TextView.class);
        holder.tvType = Utils.findRequiredViewAsType(view, R.id.tvType, "field 'tvType'", TextView.class);
        holder.tvTime = Utils.findRequiredViewAsType(view, R.id.tvTime, "field 'tvTime'", TextView.class);
        holder.tvPoints = Utils.findRequiredViewAsType(view, R.id.tvPoints, "field 'tvPoints'", TextView.class);
        holder.ivIcon = Utils.findRequiredViewAsType(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        EarningsAdapter.RecyclerViewHolders holder = this.holder;
        // Unbind works once; a second call finds the holder reference already cleared and throws.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.tvDay = null;
        holder.tvYear = null;
        holder.tvType = null;
        holder.tvTime = null;
        holder.tvPoints = null;
        holder.ivIcon = null;
    }
}
