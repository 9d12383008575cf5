/*
 * Tests the reward-claim flow of the redeem screen and the two screens it leads to, using the base
 * class's signUp, api() and waitFor helpers. A claim picks a country in the spinner and taps a
 * reward row. If the payout detail that country needs is missing, a prompt opens the profile, the
 * value is saved there, and resuming the redeem screen carries the waiting claim on to a
 * confirmation dialog. Confirming asks the web service to redeem. Success opens the
 * payment-success screen with the remaining points and a transaction reference, while a refusal
 * leaves a dialog and starts nothing. The controller is kept as a field because its pause and
 * resume drive the return from the profile.
 */
package com.sollato.earnmoney.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sollato.earnmoney.AppTestBase;
import com.sollato.earnmoney.R;
import com.sollato.earnmoney.RewardPoint;
import com.sollato.earnmoney.utils.FeatureFlags;
import com.sollato.earnmoney.vo.CountriesVo;
import com.sollato.earnmoney.vo.EmailUploadVo;
import com.sollato.earnmoney.vo.RedeemPointsUploadVo;
import com.sollato.earnmoney.vo.UserVo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Redeem, the profile (reached from a claim) and payment success (opened by it). */
public class RedeemCoinsActivityTest extends AppTestBase {

    private ActivityController<RedeemCoinsActivity> controller;
    private RedeemCoinsActivity redeem;

    /**
     * Set-up alone does not fill the reward list, so open waits until the list has an adapter
     * before any row is used.
     */
    private void open() throws Exception {
        controller = Robolectric.buildActivity(RedeemCoinsActivity.class).setup();
        redeem = controller.get();
        waitFor(() -> list().getAdapter());
    }

    private RecyclerView list() {
        return redeem.findViewById(R.id.rvRedeemCoins);
    }

    /** Shows the country at position, then claims the reward of the row (1 = the first). */
    private void claim(int country, int row) {
        ((Spinner) redeem.findViewById(R.id.spCountry)).setSelection(country);
        // Idling lets the new spinner selection rebuild the list before a row is looked up.
        // Position 0 is the header, which is why row 1 is the first reward.
        shadowOf(Looper.getMainLooper()).idle();
        list().findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvClaim).performClick();
        // The second idle lets the dialog or toast raised by the claim appear.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Says yes to the prompt; on the profile that opens, saves value into field; back here. */
    private ProfileActivity addToProfile(int field, String value) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pausing marks the redeem screen as left, so the later resume acts as the return from the
        // profile.
        controller.pause();
        // next gives the profile screen started by the tap on the prompt.
        ProfileActivity profile = (ProfileActivity) next(redeem);
        // FromWhere 1 marks a profile opened from a claim.
        assertEquals(1, profile.getIntent().getIntExtra("FromWhere", 0));
        ((EditText) profile.findViewById(field)).setText(value);
        profile.findViewById(R.id.tvSave).performClick();
        assertTrue(profile.isFinishing());
        // Resuming lets the redeem screen read the saved value and go on with the claim that was
        // waiting.
        controller.resume();
        return profile;
    }

    private static String text(Object where, int id) {
        // Dialogs and activities both look views up by id, so one helper reads text from either.
        View view = where instanceof Dialog ? ((Dialog) where).findViewById(id) : ((Activity) where).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static String button(int which) {
        // Reads the label of a button on the latest AlertDialog.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).getText().toString();
    }

    @Test
    public void indiaClaimGetsTheMobileNumberThenRedeems() throws Exception {
        UserVo user = signUp(1200);
        open();
        // Rewards stored and listed under the country shown, between header and footer.
        assertEquals(2, db().countriesDao().getAll().size());
        assertEquals(3, db().rewardDao().findByCountryId(2).size());
        assertEquals(View.VISIBLE, redeem.findViewById(R.id.llCountrySpinnerContainer).getVisibility());
        Spinner countries = redeem.findViewById(R.id.spCountry);
        // Both stored countries are offered, so the spinner holds two entries.
        assertEquals(2, countries.getCount());
        // The device's country (United States here) is shown first.
        assertEquals("United States", ((CountriesVo) countries.getSelectedItem()).getCountry());
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            types.add(list().getAdapter().getItemViewType(i));
        }
        // The types read 0 for the header, 1 for each of the three reward rows, and 2 for the
        // footer.
        assertEquals(List.of(0, 1, 1, 1, 2), types);

        // Back from the profile with nothing added, the claim asks once more; "Later" ends it.
        claim(0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started profile intent is taken off the queue so a later next() does not pick it up.
        shadowOf(redeem).getNextStartedActivity();
        // Pausing and resuming acts as the return from the profile with nothing saved, and the
        // prompt is shown again.
        controller.pause().resume();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After Later, another pause and resume shows no prompt, so the claim has been dropped.
        controller.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        claim(0, 1);
        assertEquals(redeem.getString(R.string.strAskMobileNumber), dialogMessage());
        assertEquals(redeem.getString(R.string.strAddNumber), button(DialogInterface.BUTTON_POSITIVE));
        // The profile shows the user and keeps the number; the waiting claim goes on.
        ProfileActivity profile = addToProfile(R.id.etMobileNo, "9876543210");
        assertEquals(user.getFirstName() + " " + user.getLastName(), text(profile, R.id.tvName));
        assertEquals(user.getEmail(), text(profile, R.id.tvEmail));
        assertEquals("9876543210", db().userDao().getAll().get(0).getMobileNo());
        assertEquals("9876543210", ((RewardPoint) RuntimeEnvironment.getApplication()).getUserVo().getMobileNo());
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation names the rupee amount 10 and, in parentheses, the number just saved.
        assertTrue(text(confirm, R.id.tvRedeemConfirmation).matches("Redeem \u20B9 10\\? .*\\(9876543210\\)\\."));

        confirm.findViewById(R.id.tvOk).performClick();
        // The success screen starts only once the service answers, so the test polls for it.
        Intent paid = waitFor(() -> shadowOf(redeem).getNextStartedActivity());
        assertEquals(PaymentSuccessActivity.class.getName(), paid.getComponent().getClassName());
        // 1200 points at sign-up, less the 1000 spent, leaves 200. The same value is passed on
        // here and reported by the service below.
        assertEquals(200, paid.getIntExtra("REMAINING_TOTAL_POINTS", 0));
        assertNotNull(paid.getStringExtra("KEY_TRANSACTION_REF_NUMBER"));
        // A successful redeem raises both pending-refresh flags and closes the redeem screen.
        assertTrue(FeatureFlags.pendingPointsRefresh && FeatureFlags.pendingPayoutRefresh && redeem.isFinishing());
        EmailUploadVo me = new EmailUploadVo();
        me.email = user.getEmail();
        assertEquals(200, api().getAllPoints(KEY, FORM, me).execute().body().totalPoints);

        // The success screen tells what came back; its button closes it.
        PaymentSuccessActivity done = Robolectric.buildActivity(PaymentSuccessActivity.class, paid).setup().get();
        assertEquals(paid.getStringExtra("KEY_MESSAGE"), text(done, R.id.tvMessage));
        assertEquals(done.getString(R.string.strTransactionRef, paid.getStringExtra("KEY_TRANSACTION_REF_NUMBER")),
                text(done, R.id.tvTransactionRef));
        assertEquals(done.getString(R.string.strRemainingPoints, 200), text(done, R.id.tvRemainingPoints));
        done.findViewById(R.id.tvDone).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void otherCountriesNeedTheEmailEnoughPointsAndTheServicesYes() throws Exception {
        // The user signs up with 1600 points.
        UserVo user = signUp(1600);
        // Redeemed elsewhere: the service has 600 left, this device still thinks 1600.
        RedeemPointsUploadVo elsewhere = new RedeemPointsUploadVo();
        elsewhere.email = user.getEmail();
        elsewhere.pointsToRedeem = 1000;
        elsewhere.countryId = 1;
        api().redeemPoints(KEY, FORM, elsewhere).execute();
        open();

        // After the redemption made above, the first reward of the first country is refused with a
        // toast and no dialog.
        claim(0, 1);
        assertEquals("This offer is already redeemed", ShadowToast.getTextOfLatestToast());
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());

        claim(1, 1);
        // The second country asks for a payout email instead of a mobile number.
        assertEquals(redeem.getString(R.string.strAskPayoutEmail), dialogMessage());
        assertEquals(redeem.getString(R.string.strAddEmail), button(DialogInterface.BUTTON_POSITIVE));
        addToProfile(R.id.etPaytmEmail, "pay@example.com");
        assertEquals("pay@example.com", db().userDao().getAll().get(0).getPaytmEmail());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(text(confirm, R.id.tvRedeemConfirmation).contains("(pay@example.com)"));
        confirm.findViewById(R.id.tvOk).performClick();
        // The local 1600 passes the device's check, so this refusal comes from the service, which
        // counts 600 against the reward's 1500.
        assertEquals("Not enough points: you have 600, the reward needs 1500", dialogMessage());
        // A refused redeem starts no screen.
        assertNull(shadowOf(redeem).getNextStartedActivity());

        claim(1, 3);
        // The third reward of the second country gets a dialog with an OK button but no
        // confirmation text, so it is not the confirm dialog.
        Dialog tooFew = ShadowDialog.getLatestDialog();
        assertNotNull(tooFew.findViewById(R.id.tvOk));
        assertNull(tooFew.findViewById(R.id.tvRedeemConfirmation));
    }
}
