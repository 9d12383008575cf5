package com.sollato.earnmoney.apdapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.sollato.earnmoney.R;

public class PayoutAdapter$RecyclerViewHolders_ViewBinding implements Unbinder {
    private PayoutAdapter.RecyclerViewHolders holder;

    public PayoutAdapter$RecyclerViewHolders_ViewBinding(PayoutAdapter.RecyclerViewHolders holder, View view) {
        this.holder = holder;
        holder.tvDay = butterknife.a.b.a(view, R.id.tvDay, "field 'tvDay'", TextView.class);
        holder.tvType = butterknife.a.b.a(view, R.id.tvType, "field 'tvType'", TextView.class);
        holder.tvTime = butterknife.a.b.a(view, R.id.tvTime, "field 'tvTime'", TextView.class);
        holder.tvPoints = butterknife.a.b.a(view, R.id.tvPoints, "field 'tvPoints'", TextView.class);
    }
}
