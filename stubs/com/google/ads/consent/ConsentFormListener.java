// Stand-in for the Google ads consent SDK (not served here): the callbacks of a consent form; a
// listener overrides those it needs.
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public void onConsentFormLoaded() {
    }

    public void onConsentFormOpened() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus) {
    }

    public void onConsentFormError() {
    }
}
