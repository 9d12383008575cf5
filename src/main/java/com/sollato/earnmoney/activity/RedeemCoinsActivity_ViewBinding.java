/*
 * Connects RedeemCoinsActivity's view fields to the views in a layout. The constructor finds each
 * required view by id in the source view, checks its type and assigns it to the matching field.
 * unbind clears those fields again and drops the target reference, so a second unbind call throws
 * IllegalStateException.
 */
package com.sollato.earnmoney.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollato.earnmoney.R;

public class RedeemCoinsActivity_ViewBinding implements Unbinder {
  private RedeemCoinsActivity target;

  public RedeemCoinsActivity_ViewBinding(RedeemCoinsActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view has another type. The quoted field name
    // is used in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'mTvToolbarTitle'", TextView.class);
    target.tvTotalPoints = Utils.findRequiredViewAsType(source, R.id.tvTotalPoints, "field 'tvTotalPoints'", TextView.class);
    target.llCountrySpinnerContainer = Utils.findRequiredViewAsType(source, R.id.llCountrySpinnerContainer, "field 'llCountrySpinnerContainer'", LinearLayout.class);
    target.spCountry = Utils.findRequiredViewAsType(source, R.id.spCountry, "field 'spCountry'", Spinner.class);
    target.rvRedeemCoins = Utils.findRequiredViewAsType(source, R.id.rvRedeemCoins, "field 'rvRedeemCoins'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RedeemCoinsActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTvToolbarTitle = null;
    target.tvTotalPoints = null;
    target.llCountrySpinnerContainer = null;
    target.spCountry = null;
    target.rvRedeemCoins = null;
  }
}
