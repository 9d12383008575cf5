// Stand-in for Google's Consent SDK ConsentForm: load() loads it (listener onConsentFormLoaded();
// an error when there is no privacy policy URL), show() shows it (listener onConsentFormOpened())
// as an AlertDialog listing the options the Builder asked for; the pick is kept in
// ConsentInformation and ends in onConsentFormClosed.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {

    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final List<String> labels;
    private final List<ConsentStatus> statuses;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
        labels = builder.labels;
        statuses = builder.statuses;
    }

    /** Loads the form. */
    public void load() {
        if (privacyUrl == null) {
            listener.onConsentFormError("No privacy policy URL");
            return;
        }
        listener.onConsentFormLoaded();
    }

    /** Shows the form. */
    public void show() {
        new AlertDialog.Builder(context)
                .setTitle("Ads and your data: " + privacyUrl)
                .setCancelable(false)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ad-free is kept as UNKNOWN: the user consented to no kind of ads.
                        ConsentStatus status = statuses.get(which);
                        boolean adFree = status == null;
                        if (adFree) {
                            status = ConsentStatus.UNKNOWN;
                        }
                        ConsentInformation.getInstance(context).setConsentStatus(status);
                        listener.onConsentFormClosed(status, adFree);
                    }
                })
                .show();
        listener.onConsentFormOpened();
    }

    public static class Builder {

        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private final List<String> labels = new ArrayList<>();
        // null stands for ad-free
        private final List<ConsentStatus> statuses = new ArrayList<>();

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** Offers personalized ads. */
        public Builder withPersonalizedAdsOption() {
            labels.add("Yes, show me relevant ads");
            statuses.add(ConsentStatus.PERSONALIZED);
            return this;
        }

        /** Offers non-personalized ads. */
        public Builder withNonPersonalizedAdsOption() {
            labels.add("No, show me ads that are less relevant");
            statuses.add(ConsentStatus.NON_PERSONALIZED);
            return this;
        }

        /** Offers the ad-free version. */
        public Builder withAdFreeOption() {
            labels.add("Pay for the ad-free version");
            statuses.add(null);
            return this;
        }

        /** Builds the form. */
        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
