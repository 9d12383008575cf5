package com.sollato.earnmoney.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.sollato.earnmoney.R;
import com.sollato.earnmoney.RewardPoint;

/**
 * Base of the app's screens: the application object, a progress dialog and the message and
 * confirm dialogs.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Answer of a confirm dialog: yes for the positive button, false for the negative one.
     */
    public interface ConfirmCallback {
        void onResult(boolean yes);
    }

    private ProgressDialog progressDialog;

    public RewardPoint getRewardPoint() {
        return (RewardPoint) getApplication();
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Does nothing when no progress is showing.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the message with an OK button. Every type (3 errors and info, 5 the wheel's results)
     * looks the same.
     */
    public void showMessageDialog(String title, String message, int type) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Asks the question of the type (1 add a mobile number, 2 add a payout email, 10 allow
     * auto-start) with the two button words given; the callback gets the button pressed.
     */
    public void showConfirmDialog(int type, String positiveText, String negativeText, final ConfirmCallback callback) {
        int messageRes;
        if (type == 1) {
            messageRes = R.string.strAskMobileNumber;
        } else if (type == 2) {
            messageRes = R.string.strAskPayoutEmail;
        } else {
            messageRes = R.string.strAskAutoStart;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(true);
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(false);
                    }
                })
                .show();
    }
}
