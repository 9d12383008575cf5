/*
 * Binds the spin-wheel screen's views into SpinWheelActivity's fields and sends taps on tvSpin to
 * its spin method. The constructor must run after the activity's layout is set, because every
 * lookup is required. unbind clears every field and the click listener, and may run only once.
 */
package com.sollato.earnmoney.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollato.earnmoney.R;

import peldelio.library.LuckyWheelView;

public class SpinWheelActivity_ViewBinding implements Unbinder {
  private SpinWheelActivity target;

  private View spinView;

  public SpinWheelActivity_ViewBinding(final SpinWheelActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'mTvToolbarTitle'", TextView.class);
    target.tvTotalPoints = Utils.findRequiredViewAsType(source, R.id.tvTotalPoints, "field 'tvTotalPoints'", TextView.class);
    target.tvWonPoints = Utils.findRequiredViewAsType(source, R.id.tvWonPoints, "field 'tvWonPoints'", TextView.class);
    // tvSpin is first looked up as a plain View and kept in spinView, so unbind can remove its
    // listener; it is then cast for the field.
    view = Utils.findRequiredView(source, R.id.tvSpin, "field 'tvSpin' and method 'spin'");
    target.tvSpin = Utils.castView(view, R.id.tvSpin, "field 'tvSpin'", TextView.class);
    spinView = view;
    // The debouncing listener lets rapid repeat taps call spin only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.spin();
      }
    });
    target.luckyWheelView = Utils.findRequiredViewAsType(source, R.id.luckyWheelView, "field 'luckyWheelView'", LuckyWheelView.class);
  }

  @Override
  public void unbind() {
    SpinWheelActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvToolbarTitle = null;
    target.tvTotalPoints = null;
    target.tvWonPoints = null;
    target.tvSpin = null;
    target.luckyWheelView = null;

    spinView.setOnClickListener(null);
    spinView = null;
  }
}
