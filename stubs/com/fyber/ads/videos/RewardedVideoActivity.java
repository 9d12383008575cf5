// Stand-in for the Fyber SDK's rewarded-video screen: shows the ad (a coloured area) for its
// duration under a countdown and a close button, and answers how the user left it.
package com.fyber.ads.videos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fyber.ads.videos.clickthrough.RewardedVideoClickthroughBrowserListener;
import com.fyber.c.closebutton.CloseButton;
import com.fyber.c.countdown.CountdownView;
import com.fyber.core.view.AdContainer;
import com.fyber.core.widget.OverlayView;
import com.fyber.requesters.VirtualCurrencyRequester;

/**
 * A plain coloured view takes the place of the video, and the screen answers only CLOSE_FINISHED
 * or CLOSE_ABORTED, whereas the SDK's screen can also answer ERROR.
 */
public class RewardedVideoActivity extends Activity {

    public static final String EXTRA_COINS = "coins";
    public static final String EXTRA_DURATION = "duration";
    private static final long TICK_MILLIS = 100L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownView countdown;
    private int coins;
    private int duration;
    private long start;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.uptimeMillis() - start;
            countdown.updateProgress(elapsed);
            if (elapsed >= duration) {
                // Coins are credited right here when the countdown ends; in the SDK the reward
                // comes from Fyber's server and is read later through VirtualCurrencyRequester.
                VirtualCurrencyRequester.credit(RewardedVideoActivity.this, coins);
                end("CLOSE_FINISHED");
            } else {
                handler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coins = getIntent().getIntExtra(EXTRA_COINS, 0);
        duration = getIntent().getIntExtra(EXTRA_DURATION, 0);

        final AdContainer container = new AdContainer(this) {
            @Override
            public void close() {
                end("CLOSE_ABORTED");
            }
        };
        final OverlayView ad = new OverlayView(this);
        ad.setBackgroundColor(Color.rgb(30, 60, 120));
        ad.setContentDescription("ad");
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new RewardedVideoClickthroughBrowserListener().open(container, ad,
                        Uri.parse("market://details?id=" + getPackageName()));
            }
        });
        container.addView(ad);

        CloseButton close = new CloseButton(this);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                container.close();
            }
        });
        countdown = new CountdownView(this, duration);
        LinearLayout corner = new LinearLayout(this);
        corner.setOrientation(LinearLayout.VERTICAL);
        corner.setGravity(Gravity.CENTER_HORIZONTAL);
        corner.addView(close);
        corner.addView(countdown);
        container.addView(corner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(container);

        start = SystemClock.uptimeMillis();
        handler.postDelayed(tick, TICK_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    /**
     * Answers the engagement status and closes the screen.
     */
    private void end(String status) {
        handler.removeCallbacks(tick);
        setResult(RESULT_OK, new Intent().putExtra("ENGAGEMENT_STATUS", status));
        finish();
    }
}
