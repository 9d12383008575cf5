// Stand-in for the Fyber SDK's VirtualCurrencyRequester: answers the coins credited since its last
// answer. The stand-in's screens credit them to a ledger kept in SharedPreferences.
package com.fyber.requesters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.fyber.currency.VirtualCurrencyResponse;

public final class VirtualCurrencyRequester {

    private static final String LEDGER = "fyber_virtual_currency";
    private static final String UNANSWERED = "unanswered_coins";

    private final VirtualCurrencyCallback callback;

    private VirtualCurrencyRequester(VirtualCurrencyCallback callback) {
        this.callback = callback;
    }

    public static VirtualCurrencyRequester create(VirtualCurrencyCallback callback) {
        return new VirtualCurrencyRequester(callback);
    }

    /**
     * Answers the callback on the main thread with the coins credited since the last answer.
     */
    public void request(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences ledger = context.getSharedPreferences(LEDGER, Context.MODE_PRIVATE);
                int coins = ledger.getInt(UNANSWERED, 0);
                ledger.edit().putInt(UNANSWERED, 0).apply();
                callback.onSuccess(new VirtualCurrencyResponse(coins));
            }
        });
    }

    /**
     * Credits coins earned on one of the stand-in's screens; the next request answers them.
     */
    public static void credit(Context context, int coins) {
        SharedPreferences ledger = context.getSharedPreferences(LEDGER, Context.MODE_PRIVATE);
        ledger.edit().putInt(UNANSWERED, ledger.getInt(UNANSWERED, 0) + coins).apply();
    }
}
