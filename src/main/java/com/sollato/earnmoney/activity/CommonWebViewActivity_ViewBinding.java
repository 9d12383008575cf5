/*
 * Binds CommonWebViewActivity's toolbar, title, points, reload-message and web view fields to
 * views found by id in source, and routes clicks on the reload message to reloadWebview. The
 * reload message is looked up once and serves both as a field and as the click target, so it is
 * kept in view7f0900e6 for unbind. unbind clears every field and the listener, and it throws if
 * called twice.
 */
package com.sollato.earnmoney.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollato.earnmoney.R;

public class CommonWebViewActivity_ViewBinding implements Unbinder
{
    private CommonWebViewActivity target;

    private View view7f0900e6;

    public CommonWebViewActivity_ViewBinding(final CommonWebViewActivity target, View source)
    {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'mTvToolbarTitle'", TextView.class);
        target.tvTotalPoints = Utils.findRequiredViewAsType(source, R.id.tvTotalPoints, "field 'tvTotalPoints'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.reloadMessage, "field 'reloadMessage' and method 'reloadWebview'");

        // castView checks the type of the view already found rather than searching for it again.
        target.reloadMessage = Utils.castView(view, R.id.reloadMessage, "field 'reloadMessage'", TextView.class);
        view7f0900e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.reloadWebview();
            }
        });

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @Override
    public void unbind()
    {
        CommonWebViewActivity target = this.target;
        // target is nulled right after this check, so only the first unbind call gets past it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvToolbarTitle = null;
        target.tvTotalPoints = null;
        target.reloadMessage = null;
        target.webview = null;

        view7f0900e6.setOnClickListener(null);
        view7f0900e6 = null;
    }
}
