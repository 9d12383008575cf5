package com.sollato.earnmoney.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.sollato.earnmoney.RewardPoint;
import com.sollato.earnmoney.activity.BaseActivity;
import com.sollato.earnmoney.activity.HomeActivity;
import com.sollato.earnmoney.logging.LogHelper;

/**
 * Base fragment with shared helpers for message dialogs and the progress view.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Show the message dialog
     *
     * @param title title of the dialog
     * @param text   message of the dialog
     * @param type  type of the dialog
     */
    public void showMessageDialog(final String title, final String text, int type) {
        try {
            // The dialog is shown only while the activity is attached and not finishing; the cast
            // assumes the host is a HomeActivity, and a ClassCastException is caught and logged
            // below.
            if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                ((HomeActivity)getActivity()).showMessageDialog(title, text, type);
            }
        } catch (Exception e) {
            LogHelper.logException(e);
        }
    }

    /**
     * Unlike the helpers around it, this has no null check or catch, so calling it while detached
     * throws.
     */
    public RewardPoint getRewardPoint() {
        return ((BaseActivity)getActivity()).getRewardPoint();
    }

    /**
     * show generic progress view
     */
    public void showProgress() {
        try {
            // Skipped while detached or finishing, so late network callbacks do not touch a dead
            // activity.
            if (getActivity() != null && !getActivity().isFinishing()) {
                ((HomeActivity) getActivity()).showProgress();
            }
        } catch (Exception e) {
            LogHelper.logException(e);
        }
    }

    /**
     * hide generic progress view
     */
    public void hideProgress() {
        try {
            // Same guard as showProgress, so a hide after detach is silently dropped.
            if (getActivity() != null && !getActivity().isFinishing()) {
                ((HomeActivity) getActivity()).hideProgress();
            }
        } catch (Exception e) {
            LogHelper.logException(e);
        }
    }

}
