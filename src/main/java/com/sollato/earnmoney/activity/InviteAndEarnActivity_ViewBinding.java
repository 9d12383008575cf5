/*
 * Connects InviteAndEarnActivity's annotated fields and click handlers to views under a given
 * layout root, and undoes that on unbind. The constructor looks up each required view by ID and
 * assigns the seven view fields. It also wires three views to copyText, inviteFriends and share
 * through DebouncingOnClickListener. References to those three clickable views are kept so that
 * unbind can detach their listeners.
 */
package com.sollato.earnmoney.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollato.earnmoney.R;

public class InviteAndEarnActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks a binding that has already been released.
   */
  private InviteAndEarnActivity target;

  private View copyTextView;

  private View inviteFriendsView;

  private View shareView;

  public InviteAndEarnActivity_ViewBinding(final InviteAndEarnActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has the wrong type, naming
    // the quoted field, so layout mismatches fail at bind time rather than on first use.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'mTvToolbarTitle'", TextView.class);
    target.tvTotalPoints = Utils.findRequiredViewAsType(source, R.id.tvTotalPoints, "field 'tvTotalPoints'", TextView.class);
    target.tvShareDescription = Utils.findRequiredViewAsType(source, R.id.tvShareDescription, "field 'tvShareDescription'", TextView.class);
    target.tvReferralCode = Utils.findRequiredViewAsType(source, R.id.tvReferralCode, "field 'tvReferralCode'", TextView.class);
    target.tvReferredFriends = Utils.findRequiredViewAsType(source, R.id.tvReferredFriends, "field 'tvReferredFriends'", TextView.class);
    target.tvReferredFriendsView = Utils.findRequiredViewAsType(source, R.id.tvReferredFriendsView, "field 'tvReferredFriendsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCopyText, "method 'copyText'");
    copyTextView = view;
    // The debouncing listener collapses taps that arrive in quick succession, so a double tap does
    // not run copyText twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyText();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvInviteFriends, "method 'inviteFriends'");
    inviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteFriends();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    InviteAndEarnActivity target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvToolbarTitle = null;
    target.tvTotalPoints = null;
    target.tvShareDescription = null;
    target.tvReferralCode = null;
    target.tvReferredFriends = null;
    target.tvReferredFriendsView = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding the
    // activity through their click handlers.
    copyTextView.setOnClickListener(null);
    copyTextView = null;
    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
