// Stand-in for the Google ads consent SDK (not served here): the consent form. load() reports it
// loaded at once; show() opens a dialog offering the options the builder enabled (with the privacy
// policy URL) and reports the user's choice through onConsentFormClosed.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

public class ConsentForm {
    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedAdsOption;
        private boolean nonPersonalizedAdsOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            this.personalizedAdsOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            this.nonPersonalizedAdsOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }

    private final Builder options;

    private ConsentForm(Builder options) {
        this.options = options;
    }

    /**
     * Reports loaded at once, with no error path, whereas the real SDK loads the form as a web
     * page and later calls onConsentFormLoaded or onConsentFormError.
     */
    public void load() {
        if (options.listener != null) {
            options.listener.onConsentFormLoaded();
        }
    }

    public void show() {
        // Here the form is a plain AlertDialog, whereas the real SDK shows its form in a web view.
        AlertDialog.Builder dialog = new AlertDialog.Builder(options.context)
                .setTitle("Ads")
                .setMessage("Can we use your data to show you personalised ads?"
                        + (options.privacyUrl == null ? "" : "\n" + options.privacyUrl))
                .setCancelable(false);
        if (options.personalizedAdsOption) {
            dialog.setPositiveButton("Personalised ads", (d, which) -> closed(ConsentStatus.PERSONALIZED));
        }
        if (options.nonPersonalizedAdsOption) {
            dialog.setNegativeButton("Non-personalised ads", (d, which) -> closed(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        if (options.listener != null) {
            options.listener.onConsentFormOpened();
        }
    }

    private void closed(ConsentStatus consentStatus) {
        if (options.listener != null) {
            options.listener.onConsentFormClosed(consentStatus);
        }
    }
}
