// Stand-in for Google's Consent SDK ConsentFormListener: a() loaded, b() opened, then closed with
// the choice, or an error.
package com.google.ads.consent;

public abstract class ConsentFormListener {

    public void a() {
    }

    public void b() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String errorDescription) {
    }
}
