/*
 * Displays a web page whose title and URL arrive as the WEBVIEW_TITLE and WEBVIEW_URL intent
 * extras, with the user's total points shown in the toolbar. loadPage shows a progress indicator
 * and starts the load. The WebViewClient hides the indicator when a page finishes, or swaps the
 * web view for a tappable reload message when the main frame fails or an SSL error occurs. Tapping
 * that message calls loadPage again, and back navigation walks the web view's history before
 * leaving the activity.
 */
package com.sollato.earnmoney.activity;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollato.earnmoney.R;

public class CommonWebViewActivity extends BaseActivity
{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tvToolbarTitle)
    TextView mTvToolbarTitle;

    @BindView(R.id.tvTotalPoints)
    TextView tvTotalPoints;

    @BindView(R.id.reloadMessage)
    TextView reloadMessage;

    @BindView(R.id.webview)
    WebView webview;

    /**
     * Filled from the intent extras in onCreate; both stay null when the intent has no extras.
     */
    private String title;
    private String url;

    private void loadPage()
    {
        // Resets the visibility of both views first, so a retry from the reload message brings the
        // web view back.
        showProgress();

        webview.setVisibility(View.VISIBLE);
        reloadMessage.setVisibility(View.GONE);

        webview.getSettings().setJavaScriptEnabled(true);

        webview.loadUrl(url);

        webview.setHorizontalScrollBarEnabled(false);

        webview.setWebChromeClient(new ChromeClient(this));

        webview.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onLoadResource(WebView view, String url)
            {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);

                hideProgress();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                super.onReceivedError(view, request, error);

                // Only main-frame failures hide the page; a failed image or script inside an
                // otherwise loaded page leaves the page visible.
                if (request.isForMainFrame()) showReloadMessage();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // The default handling cancels the load, so the page is replaced by the reload
                // message instead of being shown.
                super.onReceivedSslError(view, handler, error);

                showReloadMessage();
            }
        });
    }

    private void showReloadMessage()
    {
        reloadMessage.setVisibility(View.VISIBLE);
        webview.setVisibility(View.GONE);
    }

    private void setupToolbar()
    {
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.reloadMessage)
    void reloadWebview()
    {
        loadPage();
    }

    private void updateTitle()
    {
        mTvToolbarTitle.setText(title);
    }

    /**
     * Keeps the context passed at construction; no callbacks are overridden, so WebChromeClient's
     * default behaviour applies.
     */
    private class ChromeClient extends WebChromeClient
    {
        final Context context;

        public ChromeClient(Context context)
        {
            this.context = context;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back first steps through the pages visited inside the web view; the activity closes only
        // when there is no earlier page.
        if (webview.canGoBack())
        {
            webview.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        ButterKnife.bind(this);

        if (getIntent().getExtras() != null)
        {
            title = getIntent().getExtras().getString("WEBVIEW_TITLE", "");
            url = getIntent().getExtras().getString("WEBVIEW_URL", "");

            if (url != null)
            {
                loadPage();
            }
        }

        // Also runs when there are no extras; then title is null and the toolbar title shows
        // nothing.
        updateTitle();
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        // Refreshed on each resume, so the displayed total shows the current value from
        // getRewardPoint() whenever the screen comes back to the front.
        tvTotalPoints.setText(String.valueOf(getRewardPoint().getUserVo().getTotalPoints()));

        super.onResume();
    }
}
