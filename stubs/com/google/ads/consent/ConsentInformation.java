// Stand-in for the Google ads consent SDK (not served here): the stored consent status. It starts
// UNKNOWN and keeps what is set, in the app's shared preferences. With no consent server to ask,
// the request location counts as in the EEA or unknown, and an info update reports the stored
// status.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    private static final String PREFERENCES = "mobileads_consent";
    private static final String STATUS_KEY = "consent_status";
    private static final String SOURCE_KEY = "consent_source";

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(STATUS_KEY, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus consentStatus, String source) {
        preferences.edit().putString(STATUS_KEY, consentStatus.name()).putString(SOURCE_KEY, source).apply();
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(getConsentStatus());
    }
}
