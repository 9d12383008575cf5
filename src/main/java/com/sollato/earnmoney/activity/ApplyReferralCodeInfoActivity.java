/*
 * Shows a read-only summary of the referral code applied for this user. The inviter's name and
 * code come from preferences under the PREF_APP_INVITE_ keys, and the reward amount comes from the
 * rewards row of type 1. onCreate binds the views, opens the database and sets up the toolbar
 * before it fills the views, because populateViews needs the database handle. The Continue Earning
 * button and the toolbar up arrow both just finish the activity.
 */
package com.sollato.earnmoney.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollato.earnmoney.R;
import com.sollato.earnmoney.db.SollaToDatabase;
import com.sollato.earnmoney.utils.PrefManager;
import com.sollato.earnmoney.vo.RewardsVo;

public class ApplyReferralCodeInfoActivity extends BaseActivity
{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tvToolbarTitle)
    TextView mTvToolbarTitle;

    @BindView(R.id.llPointsContainer)
    LinearLayout llPointsContainer;

    @BindView(R.id.tvReferralDescription)
    TextView tvReferralDescription;

    @BindView(R.id.tvReferredByName)
    TextView tvReferredByName;

    @BindView(R.id.tvReferralCode)
    TextView tvReferralCode;

    /**
     * Database handle obtained in onCreate; populateViews reads the rewards DAO through it, so it
     * must be set before that call.
     */
    private SollaToDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apply_referral_code_info);

        ButterKnife.bind(this);

        database = SollaToDatabase.getInstance(this);

        setupToolbar();

        populateViews();
    }

    private void setupToolbar()
    {
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void populateViews()
    {
        // Builds the display name from whichever parts are non-empty. "Ann" and "Lee" give "Ann
        // Lee", only "Lee" gives " Lee" with a leading space, and neither gives an empty string.
        String name = "";

        String firstName = PrefManager.getString("PREF_APP_INVITE_FIRST_NAME", "");
        String lastName = PrefManager.getString("PREF_APP_INVITE_LAST_NAME", "");
        String referralCode = PrefManager.getString("PREF_APP_INVITE_REFERRAL_CODE", "");

        if(firstName!=null && firstName.length()>0)
        {
            name = firstName;
        }

        if(lastName!=null && lastName.length()>0)
        {
            name = name + " " +lastName;
        }

        RewardsVo rewardsVo = database.rewardsDao().findByType(1);

        mTvToolbarTitle.setText(R.string.strApplyReferralCodeInfo);

        llPointsContainer.setVisibility(View.GONE);

        // If there is no type-1 rewards row, the description shows 0 points instead of failing;
        // otherwise that row's points value fills the formatted string.
        tvReferralDescription.setText(getString(R.string.apply_referral_code, rewardsVo == null ? 0 : rewardsVo.points));

        tvReferredByName.setText(name);

        tvReferralCode.setText(referralCode);
    }

    @OnClick (R.id.tvContinueEarning)
    void continueEarning()
    {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow closes the screen, and the event is still passed on to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
