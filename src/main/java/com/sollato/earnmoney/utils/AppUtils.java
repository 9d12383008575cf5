/*
 * Static helpers used across screens. They start store, web view, share and feedback intents, copy
 * bundled assets into app storage, and read connectivity, country and display density. They also
 * time a daily window from a stored start time and cache a device id. The methods do not depend on
 * each other; the persistent values they share live in PrefManager.
 */
package com.sollato.earnmoney.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sollato.earnmoney.R;
import com.sollato.earnmoney.activity.CommonWebViewActivity;
import com.sollato.earnmoney.logging.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    private static String label = "a";

    public static double getDisplayDensity(Context context) {
        if (context != null) {
            return (double) context.getResources().getDisplayMetrics().density;
        }
        // Falls back to 3.0 when no context is given, so callers always get a scale factor to
        // multiply by.
        return 3.0;
    }

    public static long getRemainingDayMillis() {
        // Milliseconds left in a 24-hour window (86,400,000 ms) that started at PREF_ENTER_TIME;
        // for example, a start 10 hours ago leaves 50,400,000. After a full day the result is
        // negative. With no stored time the default 0 makes the elapsed time the whole epoch time,
        // so the result is strongly negative.
        return 86400000L - (long) (System.currentTimeMillis() - PrefManager.getLong("PREF_ENTER_TIME", 0L));
    }

    public static String getReferralShareText(Activity activity, String referralCode) {
        String packageName = activity.getPackageName();
        return activity.getString(R.string.app_name) + " app is terrific, give it a try and get free coins! Install https://play.google.com/store/apps/details?id=" + packageName + " and earn free coins by entering my referral code " + referralCode;
    }

    public static void openPlayStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market: scheme opens the store app. If no activity handles it,
            // ActivityNotFoundException falls through to the web listing.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void openWebView(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("WEBVIEW_TITLE", title);
        intent.putExtra("WEBVIEW_URL", url);
        activity.startActivity(intent);
    }

    public static void copyAssetToFiles(Context context, String fileName) {
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + fileName);
        // An existing file is kept as is, so a changed asset is never recopied once the file is
        // present.
        if (file.exists()) {
            return;
        }
        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open(fileName);
            file = new File(context.getFilesDir().getAbsolutePath() + File.separator + fileName);
            OutputStream outputStream = new FileOutputStream(file);
            copyStream(inputStream, outputStream);
            inputStream.close();
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            LogHelper.logException(e);
        }
    }

    private static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Copies in 1,024-byte chunks until read returns -1 at end of stream, writing only the
        // bytes actually read on each pass.
        byte[] buffer = new byte[1024];
        while (true) {
            int byRd = inputStream.read(buffer);
            if (byRd == -1) {
                return;
            }
            outputStream.write(buffer, 0, byRd);
        }
    }

    public static Date getYesterday() {
        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }

    public static void sendFeedbackEmail(Activity activity) {
        try {
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("text/html");
            // Lists the apps that handle a text/html send. If one belongs to the package checked
            // below, the intent is pinned to that activity; otherwise normal implicit resolution
            // decides which app opens.
            List<ResolveInfo> resInfos = activity.getPackageManager().queryIntentActivities(email, 0);
            String className = null;
            for (ResolveInfo resInfo : resInfos) {
                if (resInfo.activityInfo.packageName.equals("com.google.android.gm")) {
                    className = resInfo.activityInfo.name;
                    if (className != null && !className.isEmpty()) break;
                }
            }
            if (className != null) {
                email.setClassName("com.google.android.gm", className);
            }

            String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@rewards.example"});
            // The subject reads "Feedback of <app name> V:<versionName>", using the installed
            // package's version name.
            String subject = "Feedback of " + activity.getString(R.string.app_name) + " V:" + versionName;
            email.putExtra(Intent.EXTRA_SUBJECT, subject);
            activity.startActivity(email);
        } catch (ActivityNotFoundException | PackageManager.NameNotFoundException ex) {
            LogHelper.logException(ex);
        }
    }

    public static void shareReferral(Activity activity, String referralCode) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getReferralShareText(activity, referralCode));
        shareIntent.setType("text/plain");
        activity.startActivity(shareIntent);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True for a network that is connected or still connecting, so a link that is being set up
        // already counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static String getSimCountryCode(Context context) {
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            String simCountryIso = telephonyManager.getSimCountryIso();
            // Prefers the SIM's two-letter country code, uppercased, so "in" becomes "IN". The
            // network country is read only when the SIM gives none and the phone is not CDMA. Any
            // exception, or no two-letter code at all, yields null.
            if (null != simCountryIso && simCountryIso.length() == 2)
                return simCountryIso.toUpperCase(Locale.US);
            else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountryIso = telephonyManager.getNetworkCountryIso();
                if (null != networkCountryIso && networkCountryIso.length() == 2)
                    return networkCountryIso.toUpperCase(Locale.US);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String getDisplayCountry(Context context) {
        // From API 24 it uses the first locale in the configuration's list; before that, the
        // single locale field.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? context.getResources().getConfiguration().getLocales().get(0)
                : context.getResources().getConfiguration().locale;
        return locale.getDisplayCountry();
    }

    public static String getDeviceId(Context context) {
        // Returns the cached id when present. Otherwise it reads ANDROID_ID and caches it, but
        // only if the permission check passes. Without permission, it starts a permission request
        // on the context as an Activity and returns the empty string, so callers must handle "".
        String deviceId = PrefManager.getString("PREF_APP_DEVICE_ID", "");
        if (deviceId.isEmpty()) {
            if (PermissionHelper.hasPhoneStatePermission(context, 1)) {
                deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                PrefManager.setString("PREF_APP_DEVICE_ID", deviceId);
            } else {
                PermissionHelper.requestPhoneStatePermission(1, (Activity) context);
            }
        }
        return deviceId;
    }

}
