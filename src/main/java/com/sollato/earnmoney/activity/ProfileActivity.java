/*
 * Loads the signed-in user and shows the name, email, referral code and picture, with the mobile
 * number and payout email editable. onCreate first makes sure the application object holds a user,
 * falling back to the first row of the user table. saveProfile then changes that same object and
 * writes it back through the DAO before closing the screen.
 */
package com.sollato.earnmoney.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sollato.earnmoney.R;
import com.sollato.earnmoney.db.SollaToDatabase;
import com.sollato.earnmoney.vo.UserVo;

import java.text.MessageFormat;
import java.util.List;

/**
 * Shows the stored user; the mobile number and payout email can be edited and are saved to the
 * user in memory and in the database.
 */
public class ProfileActivity extends BaseActivity {

    private SollaToDatabase database;
    private EditText etMobileNo;
    private EditText etPaytmEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        database = SollaToDatabase.getInstance(this);
        // The table is read only when the application object has no user yet; with an empty table
        // the user stays null.
        if (getRewardPoint().getUserVo() == null) {
            List<UserVo> userList = database.userDao().getAll();
            if (userList != null && userList.size() > 0) {
                getRewardPoint().setUser(userList.get(0));
            }
        }
        UserVo user = getRewardPoint().getUserVo();

        ((TextView) findViewById(R.id.tvName)).setText(MessageFormat.format("{0} {1}",
                user.getFirstName(), user.getLastName()));
        ((TextView) findViewById(R.id.tvEmail)).setText(user.getEmail());
        ((TextView) findViewById(R.id.tvReferralCode)).setText(user.getReferralCode());
        // The placeholder shows while the picture loads, and the loaded image is cropped to a
        // circle.
        Glide.with(this)
                .load(user.getProfilePicUrl())
                .apply(RequestOptions.placeholderOf(R.drawable.profile_ph))
                .apply(RequestOptions.circleCropTransform())
                .into((ImageView) findViewById(R.id.ivProfile));

        etMobileNo = findViewById(R.id.etMobileNo);
        etPaytmEmail = findViewById(R.id.etPaytmEmail);
        etMobileNo.setText(user.getMobileNo());
        etPaytmEmail.setText(user.getPaytmEmail());

        findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile();
            }
        });
    }

    private void saveProfile() {
        UserVo user = getRewardPoint().getUserVo();
        // Both edits are trimmed, so " 98 " is stored as "98". They go into the shared user
        // object, so other screens see them at once.
        user.setMobileNo(etMobileNo.getText().toString().trim());
        user.setPaytmEmail(etPaytmEmail.getText().toString().trim());
        database.userDao().update(user);
        finish();
    }
}
