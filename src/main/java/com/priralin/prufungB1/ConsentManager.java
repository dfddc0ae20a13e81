/*
 * Runs the consent step that comes before ads start. The constructor asks the consent SDK for an
 * updated state. A successful update with a form available loads that form and reveals the consent
 * menu item. A failed update, a failed form load, or an update with no form goes straight to the
 * AdManager loading ads. The state object and the loaded form are kept in fields, so the menu can
 * reopen the form later through showPrivacyOptionsForm.
 */
package com.priralin.prufungB1;

import privacy.consent.messaging.api.ConsentError;
import privacy.consent.messaging.api.ConsentPrompt;
import privacy.consent.messaging.api.ConsentRequest;
import privacy.consent.messaging.api.ConsentSdk;
import privacy.consent.messaging.api.ConsentState;

public class ConsentManager {

    private ConsentState consentInfo;

    private ConsentPrompt consentForm;
    MainActivity activity;

    /**
     * The request starts at once, while MainActivity.onCreate is still running. MainActivity
     * builds its AdManager after this object, so the adManager null checks below skip loading ads
     * if a callback arrives before that field is set.
     */
    public ConsentManager(MainActivity activity) {
        this.activity = activity;
        requestConsentInfo();
    }

    private void checkConsent() {
        // consentInfo is assigned in requestConsentInfo before requestUpdate is called, so it is
        // set by the time this success callback runs.
        if (consentInfo.isFormAvailable()) {
            // A consent form is available: load it and show the consent menu item.
            loadConsentForm();

            try {
                enableConsentItem();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (activity.adManager != null) {
                activity.adManager.loadAds();
            }
        }
    }

    private void onConsentUpdateFailed(ConsentError error) {
        if (activity.adManager != null) {
            activity.adManager.loadAds();
        }
    }

    private void onConsentFormDismissed(ConsentError error) {
        // Ads are loaded here only for status 3. The form is reloaded in every case, so a fresh
        // one is ready when the menu asks for it.
        if (consentInfo.getStatus() == 3) {
            if (activity.adManager != null) {
                activity.adManager.loadAds();
            }
        }
        loadConsentForm();
    }

    private void onConsentFormLoaded(ConsentPrompt consentForm) {
        // The consent form has been successfully loaded. Store the form.
        this.consentForm = consentForm;

        // The form is shown only for status 2; otherwise ads are loaded right away.
        if (consentInfo.getStatus() == 2) {
            // Dismissing the form leads to onConsentFormDismissed, which may load ads and then
            // loads the form again.
            this.consentForm.show(activity, error -> onConsentFormDismissed(error));
        } else {
            if (activity.adManager != null) {
                activity.adManager.loadAds();
            }
        }
    }

    private void onConsentFormError(ConsentError error) {
        if (activity.adManager != null) {
            activity.adManager.loadAds();
        }
    }

    private void onPrivacyOptionsDismissed(ConsentError error) {
        // The form was dismissed; load it again.
        loadConsentForm();
    }

    public void requestConsentInfo() {
        try {
            // The request always reports that the user is not under the age of consent.
            ConsentRequest params = new ConsentRequest.Builder().setUnderAgeOfConsent(false).build();
            consentInfo = ConsentSdk.getConsentState(activity);
            // On success, requestUpdate leads to checkConsent; on failure, to
            // onConsentUpdateFailed. An exception thrown here is only printed, and no ads are
            // loaded by this path.
            consentInfo.requestUpdate(activity, params, () -> checkConsent(), error -> onConsentUpdateFailed(error));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enableConsentItem() {
        if (activity != null) {
            activity.showConsentItem();
        }
    }

    public void loadConsentForm() {
        try {
            ConsentSdk.loadPrompt(activity, consentForm -> onConsentFormLoaded(consentForm), error -> onConsentFormError(error));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPrivacyOptionsForm() {
        try {
            // consentForm is set only by onConsentFormLoaded. If it is still null, the exception
            // from show is caught and printed.
            if (consentInfo != null && consentInfo.isFormAvailable()) {
                consentForm.show(activity, error -> onPrivacyOptionsDismissed(error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
