// Stand-in for Google's Consent SDK ConsentInformation: the consent status is kept in the app's
// SharedPreferences "consent_information" (key "consent_status");
// isRequestLocationInEeaOrUnknown() tells whether the device's default Locale country is in the EEA.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ConsentInformation {

    private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL",
            "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");

    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs.edit().putString("consent_status", status.name()).apply();
    }

    /** Answers the kept status (UNKNOWN when none); fails when no publisher id is given. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        if (publisherIds == null || publisherIds.length == 0) {
            listener.onFailedToUpdateConsentInfo("No publisher ids given");
            return;
        }
        listener.onConsentInfoUpdated(ConsentStatus.valueOf(
                prefs.getString("consent_status", ConsentStatus.UNKNOWN.name())));
    }

    /** Whether the request location (the default Locale's country) is in the EEA. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return EEA_COUNTRIES.contains(Locale.getDefault().getCountry());
    }
}
