// Stand-in for the Fyber SDK's offer-wall screen: lists offers with their coins; tapping one
// completes it and credits its coins to the virtual-currency ledger.
package com.fyber.ads.ofw;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fyber.requesters.VirtualCurrencyRequester;

public class OfferWallActivity extends Activity {

    public static final String EXTRA_CLOSE_ON_REDIRECT = "closeOnRedirect";

    /**
     * The offers and coins are fixed here, while the SDK's offer wall loads its offers from
     * Fyber's servers into a web page.
     */
    private static final String[] OFFERS = {
            "Install and open a game", "Answer a short survey", "Sign up for a newsletter"
    };
    private static final int[] COINS = {50, 30, 20};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean closeOnRedirect = getIntent().getBooleanExtra(EXTRA_CLOSE_ON_REDIRECT, false);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < OFFERS.length; i++) {
            final int coins = COINS[i];
            Button offer = new Button(this);
            offer.setText(OFFERS[i] + " - " + coins + " coins");
            offer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each offer is completed once.
                    view.setEnabled(false);
                    // Coins are credited on tap, whereas the SDK credits them only after Fyber's
                    // server confirms that the offer was completed.
                    VirtualCurrencyRequester.credit(OfferWallActivity.this, coins);
                    setResult(RESULT_OK);
                    if (closeOnRedirect) {
                        finish();
                    }
                }
            });
            list.addView(offer);
        }
        setContentView(list);
    }
}
