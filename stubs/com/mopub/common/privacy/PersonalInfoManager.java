// Stand-in for the MoPub SDK (ads, not served here): the user's consent to personal data use.
// Consent starts unknown (not granted); with no server to locate the user, GDPR counts as applying.
package com.mopub.common.privacy;

public class PersonalInfoManager {
    private boolean consentGranted;

    public Boolean gdprApplies() {
        return true;
    }

    public synchronized void grantConsent() {
        consentGranted = true;
    }

    public synchronized void revokeConsent() {
        consentGranted = false;
    }

    public synchronized boolean canCollectPersonalInformation() {
        return consentGranted;
    }
}
