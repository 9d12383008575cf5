package com.sollato.earnmoney.apdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sollato.earnmoney.R;

public class EarningsAdapter$RecyclerViewHolders_ViewBinding implements Unbinder {
    private EarningsAdapter.RecyclerViewHolders holder;

    public EarningsAdapter$RecyclerViewHolders_ViewBinding(EarningsAdapter.RecyclerViewHolders holder, View view) {
        this.holder = holder;
        // Each call passes the row view, the layout id, a label naming the field and the view
        // class the field holds.
        holder.tvDay = butterknife.a.b.a(view, R.id.tvDay, "field 'tvDay'", TextView.class);
        holder.tvYear = butterknife.a.b.a(view, R.id.tvYear, "field 'tvYear'", TextView.class);
        holder.tvType = butterknife.a.b.a(view, R.id.tvType, "field 'tvType'", TextView.class);
        holder.tvTime = butterknife.a.b.a(view, R.id.tvTime, "field 'tvTime'", TextView.class);
        holder.tvPoints = butterknife.a.b.a(view, R.id.tvPoints, "field 'tvPoints'", TextView.class);
        holder.ivIcon = butterknife.a.b.a(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    }
}
