// Stand-in for the MoPub SDK (ads, not served here): SDK start-up and the personal info manager.
// initializeSdk records that it was called (and with which configuration); the personal info
// manager exists from then on.
package com.mopub.common;

import android.content.Context;

import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {
    private static SdkConfiguration sdkConfiguration;
    private static PersonalInfoManager personalInfoManager;

    private MoPub() {
    }

    public static synchronized void initializeSdk(Context context, SdkConfiguration sdkConfiguration,
                                                  SdkInitializationListener listener) {
        MoPub.sdkConfiguration = sdkConfiguration;
        if (personalInfoManager == null) {
            personalInfoManager = new PersonalInfoManager();
        }
        if (listener != null) {
            listener.onInitializationFinished();
        }
    }

    public static synchronized boolean isSdkInitialized() {
        return sdkConfiguration != null;
    }

    // Null until initializeSdk has run.
    public static synchronized PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }
}
