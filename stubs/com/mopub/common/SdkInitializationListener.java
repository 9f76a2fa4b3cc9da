// Stand-in for the MoPub SDK (ads, not served here): told when SDK start-up has finished.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
