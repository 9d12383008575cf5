/*
 * Copies the payout screen's header, total, list and error views from the inflated layout into
 * PayoutFragment's fields, and clears them on unbind.
 */
package com.sollato.earnmoney.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollato.earnmoney.R;

public class PayoutFragment_ViewBinding implements Unbinder {
    private PayoutFragment target;

    public PayoutFragment_ViewBinding(PayoutFragment target, View source) {
        this.target = target;

        // Each lookup fails with the given description if the id is missing or the view has
        // another type, so all four views must be in fragment_payment.
        target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
        target.tvTotalPayout = Utils.findRequiredViewAsType(source, R.id.tvTotalPayout, "field 'tvTotalPayout'", TextView.class);
        target.rvPayout = Utils.findRequiredViewAsType(source, R.id.rvPayout, "field 'rvPayout'", RecyclerView.class);
        target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tvErrorMessage, "field 'tvErrorMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        PayoutFragment target = this.target;
        // target is nulled first, so a second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlHeader = null;
        target.tvTotalPayout = null;
        target.rvPayout = null;
        target.tvErrorMessage = null;
    }
}
