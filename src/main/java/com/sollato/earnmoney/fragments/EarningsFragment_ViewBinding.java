/*
 * Copies the earnings list view from the inflated layout into EarningsFragment.rvEarnings and
 * clears it again on unbind.
 */
package com.sollato.earnmoney.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollato.earnmoney.R;

public class EarningsFragment_ViewBinding implements Unbinder {
    private EarningsFragment target;

    public EarningsFragment_ViewBinding(EarningsFragment target, View source) {
        this.target = target;

        target.rvEarnings = Utils.findRequiredViewAsType(source, R.id.rvEarnings, "field 'rvEarnings'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EarningsFragment target = this.target;
        // target is nulled first, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvEarnings = null;
    }
}
