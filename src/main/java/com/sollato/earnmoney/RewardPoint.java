/*
 * Process-wide application object that holds a UserVo in memory, records the language code of the
 * current locale, and on startup initialises the Twitter SDK and PrefManager with itself as
 * context.
 */
package com.sollato.earnmoney;

import android.app.Application;
import android.content.res.Configuration;

import com.sollato.earnmoney.utils.PrefManager;
import com.sollato.earnmoney.vo.UserVo;
import com.twitter.sdk.android.core.Twitter;

import java.util.Locale;

public class RewardPoint extends Application {
    /**
     * Lives only in memory, so after a process restart it is null until setUser runs again.
     */
    private UserVo user;

    private String language;

    // Not getUser(): the framework's ContextWrapper has a hidden getUser() returning UserHandle.
    public UserVo getUserVo() {
        return user;
    }

    public void setUser(UserVo user) {
        this.user = user;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        language = newConfig.locale.getLanguage();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        language = Locale.getDefault().getLanguage();

        Twitter.initialize(this);

        PrefManager.init(this);
    }
}
