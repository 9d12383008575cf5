/*
 * Binds FriendsReferredActivity's toolbar, title, points, earnings, referred-count, list and
 * invite-button fields to views found by id in source, failing if any view is missing or has
 * another type. No click handlers are attached here; the activity sets the invite button's
 * listener itself. unbind nulls each field and throws IllegalStateException on a second call,
 * because the first call clears target.
 */
package com.sollato.earnmoney.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollato.earnmoney.R;

public class FriendsReferredActivity_ViewBinding implements Unbinder
{
    private FriendsReferredActivity target;

    public FriendsReferredActivity_ViewBinding(FriendsReferredActivity target, View source)
    {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'mTvToolbarTitle'", TextView.class);
        target.tvTotalPoints = Utils.findRequiredViewAsType(source, R.id.tvTotalPoints, "field 'tvTotalPoints'", TextView.class);
        target.tvEarning = Utils.findRequiredViewAsType(source, R.id.tvEarning, "field 'tvEarning'", TextView.class);
        target.tvReferred = Utils.findRequiredViewAsType(source, R.id.tvReferred, "field 'tvReferred'", TextView.class);
        target.rvReferralFriends = Utils.findRequiredViewAsType(source, R.id.rvReferralFriends, "field 'rvReferralFriends'", RecyclerView.class);
        target.tvInviteFriends = Utils.findRequiredViewAsType(source, R.id.tvInviteFriends, "field 'tvInviteFriends'", TextView.class);
    }

    @Override
    public void unbind()
    {
        FriendsReferredActivity target = this.target;
        // target is set to null just below, so this check marks the binding as already used and
        // stops a repeat unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvToolbarTitle = null;
        target.tvTotalPoints = null;
        target.tvEarning = null;
        target.tvReferred = null;
        target.rvReferralFriends = null;
        target.tvInviteFriends = null;
    }
}
