/*
 * Fills the receipt screen from the intent extras KEY_MESSAGE, KEY_TRANSACTION_REF_NUMBER and
 * REMAINING_TOTAL_POINTS, passing the last two through formatted string resources; the Done button
 * only closes the screen.
 */
package com.sollato.earnmoney.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sollato.earnmoney.R;

/**
 * Shown after a redeem request went through: the server's message, the transaction reference
 * and the points left.
 */
public class PaymentSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, and a missing
        // REMAINING_TOTAL_POINTS extra is shown as 0.
        setContentView(R.layout.activity_payment_success);

        ((TextView) findViewById(R.id.tvMessage)).setText(getIntent().getStringExtra("KEY_MESSAGE"));
        ((TextView) findViewById(R.id.tvTransactionRef)).setText(getString(R.string.strTransactionRef,
                getIntent().getStringExtra("KEY_TRANSACTION_REF_NUMBER")));
        ((TextView) findViewById(R.id.tvRemainingPoints)).setText(getString(R.string.strRemainingPoints,
                getIntent().getIntExtra("REMAINING_TOTAL_POINTS", 0)));

        findViewById(R.id.tvDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
