/*
 * Binds LoginActivity's two login buttons, scroll view and instruction text from a layout root,
 * and clears them again on unbind. Each login button is looked up once and cast into its
 * RelativeLayout field. The same view also gets a debouncing click listener that calls signInGPlus
 * or connectToFacebook. The two button views are kept so unbind can remove their listeners.
 */
package com.sollato.earnmoney.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollato.earnmoney.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View googleLoginView;

  private View facebookLoginView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlGPlusLogin, "field 'tvGPlusLogin' and method 'signInGPlus'");
    // castView throws, naming the quoted field, if the view is not a RelativeLayout.
    target.tvGPlusLogin = Utils.castView(view, R.id.rlGPlusLogin, "field 'tvGPlusLogin'", RelativeLayout.class);
    googleLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signInGPlus();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFBLogin, "field 'tvFBLogin' and method 'connectToFacebook'");
    target.tvFBLogin = Utils.castView(view, R.id.rlFBLogin, "field 'tvFBLogin'", RelativeLayout.class);
    facebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectToFacebook();
      }
    });
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.svMain, "field 'rlMain'", ScrollView.class);
    target.tvLoginInstruction = Utils.findRequiredViewAsType(source, R.id.tvLoginInstruction, "field 'tvLoginInstruction'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGPlusLogin = null;
    target.tvFBLogin = null;
    target.rlMain = null;
    target.tvLoginInstruction = null;

    // Listeners are removed before the references are dropped, so the buttons stop holding the
    // activity.
    googleLoginView.setOnClickListener(null);
    googleLoginView = null;
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
  }
}
