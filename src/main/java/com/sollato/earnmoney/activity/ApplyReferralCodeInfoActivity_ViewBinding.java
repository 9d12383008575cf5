/*
 * Wires ApplyReferralCodeInfoActivity's annotated fields to their views and its continueEarning
 * method to the Continue Earning view, and undoes both in unbind. The constructor looks up each
 * view by id in the given source and fails if one is missing or has the wrong type. The click view
 * is kept so its listener can be removed later. unbind may run only once, because it clears target
 * and a second call throws.
 */
package com.sollato.earnmoney.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollato.earnmoney.R;

public class ApplyReferralCodeInfoActivity_ViewBinding implements Unbinder
{
    private ApplyReferralCodeInfoActivity target;

    /**
     * Holds the tvContinueEarning view so that unbind can detach its click listener.
     */
    private View view7f09011b;

    public ApplyReferralCodeInfoActivity_ViewBinding(ApplyReferralCodeInfoActivity target, View source)
    {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'mTvToolbarTitle'", TextView.class);
        target.llPointsContainer = Utils.findRequiredViewAsType(source, R.id.llPointsContainer, "field 'llPointsContainer'", LinearLayout.class);
        target.tvReferralDescription = Utils.findRequiredViewAsType(source, R.id.tvReferralDescription, "field 'tvReferralDescription'", TextView.class);
        target.tvReferredByName = Utils.findRequiredViewAsType(source, R.id.tvReferredByName, "field 'tvReferredByName'", TextView.class);
        target.tvReferralCode = Utils.findRequiredViewAsType(source, R.id.tvReferralCode, "field 'tvReferralCode'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tvContinueEarning, "method 'continueEarning'");
        view7f09011b = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap calls
        // continueEarning only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.continueEarning();
            }
        });
    }

    @Override
    public void unbind()
    {
        // Copies target into a local before nulling the field, so the activity's view fields can
        // still be cleared after this binding has let go of it.
        ApplyReferralCodeInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mTvToolbarTitle = null;
        target.llPointsContainer = null;
        target.tvReferralDescription = null;
        target.tvReferredByName = null;
        target.tvReferralCode = null;

        view7f09011b.setOnClickListener(null);
        view7f09011b = null;
    }
}
