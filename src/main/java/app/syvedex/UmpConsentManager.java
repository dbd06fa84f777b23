/*
 * Wraps the Google User Messaging Platform. Consent information is fetched lazily for the stored
 * context. Whether consent handling applies is read once, on first use, from the
 * require_ump_consent config flag, with the overseas setting as default. When that flag is false,
 * showConsentFormIfRequired reports success at once, requestConsentInfoUpdate does nothing and
 * isConsentRequired returns false. resetConsent, canRequestAds and showPrivacyOptionsForm still
 * call UMP. The callback classes route UMP results back to the static methods here, which log them
 * and, for consent gathering, tell the listener whether it ended without an error.
 */
package app.syvedex;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.util.ActivityUtilKt;
import app.util.AppConfigUtils;
import app.util.ConfigUtils;
import app.util.Log;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Manages UMP (User Messaging Platform) consent flows.
 */
public final class UmpConsentManager implements ConsentManager {

    private static final String TAG = "AdUMPServiceImpl";

    private static final Companion companion = new Companion(null);

    /**
     * Holds the ConsentInformation. ConsentInfoSupplier creates it on the first getValue call, and
     * it is reused afterwards.
     */
    private final Lazy consentInfoLazy;

    /**
     * Holds the Boolean from readUmpRequired, computed once. Later config changes are not seen by
     * this instance.
     */
    private final Lazy umpRequiredLazy;

    private final Context appContext;

    public UmpConsentManager(Context context) {
        this.appContext = context;
        this.consentInfoLazy = LazyKt.lazy(new ConsentInfoSupplier(this));
        this.umpRequiredLazy = LazyKt.lazy(new UmpRequiredSupplier());
    }

    private static final ConsentInformation buildConsentInformation(UmpConsentManager manager) {
        return UserMessagingPlatform.getConsentInformation(manager.appContext);
    }

    /**
     * Public bridge that lets ConsentInfoSupplier reach the private builder.
     */
    public static ConsentInformation createConsentInformation(UmpConsentManager manager) {
        return buildConsentInformation(manager);
    }

    private final ConsentInformation getConsentInformation() {
        return (ConsentInformation) this.consentInfoLazy.getValue();
    }

    private final boolean isUmpRequired() {
        return ((Boolean) this.umpRequiredLazy.getValue()).booleanValue();
    }

    private static final boolean readUmpRequiredConfig() {
        // Falls back to AppConfigUtils.isOverseas() when the flag has no configured value.
        return ConfigUtils.getBooleanOrDefault("require_ump_consent", AppConfigUtils.isOverseas());
    }

    public static boolean readUmpRequired() {
        return readUmpRequiredConfig();
    }

    private static final void logConsentUpdateSuccess() {
        Log.logInfo(TAG, "consent update success");
    }

    public static void onConsentUpdateSuccess() {
        logConsentUpdateSuccess();
    }

    private static final void logConsentUpdateFailure(FormError formError) {
        // Expects the non-null FormError that the UMP failure listener supplies.
        Log.logInfo(TAG, "consent update failed: %s, %s", formError.getErrorCode(), formError.getMessage());
    }

    public static void onConsentUpdateFailure(FormError formError) {
        logConsentUpdateFailure(formError);
    }

    /**
     * Both log arguments are null when formError is null. The listener gets true only when there
     * is no error, and any error code gives false.
     */
    private static final void onGatheringComplete(ConsentManager.ConsentGatheringListener listener, FormError formError) {
        Object errorCode;
        String message = null;
        String tag = TAG;
        Object[] logArgs = new Object[2];
        if (formError != null) {
            errorCode = Integer.valueOf(formError.getErrorCode());
        } else {
            errorCode = null;
        }
        logArgs[0] = errorCode;
        if (formError != null) {
            message = formError.getMessage();
        }
        logArgs[1] = message;
        Log.logInfo(tag, "consent gathering complete, error: %s = %s", logArgs);
        listener.onConsentGatheringComplete(formError == null);
    }

    @Override
    public void resetConsent() {
        Log.logInfo(TAG, "resetConsent");
        getConsentInformation().reset();
    }

    @Override
    public boolean isConsentRequired() {
        // Both conditions must hold. With the flag off this returns false even when UMP reports
        // REQUIRED, and with it on, any status other than REQUIRED also gives false.
        return isUmpRequired()
            && getConsentInformation().getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED;
    }

    @Override
    public boolean canRequestAds() {
        // Not gated by isUmpRequired, so it reflects UMP state even when consent handling is off.
        return getConsentInformation().canRequestAds();
    }

    @Override
    public void showConsentFormIfRequired(FragmentActivity fragmentActivity,
                                          ConsentManager.ConsentGatheringListener onConsentGatheringCompleteListener) {
        // With consent handling off, the listener is called synchronously with true and no form is
        // loaded.
        if (!isUmpRequired()) {
            onConsentGatheringCompleteListener.onConsentGatheringComplete(true);
            return;
        }
        Log.logInfo(TAG, "start showConsentFormIfRequired");
        // UMP loads and shows the form only if it decides one is needed. The callback receives any
        // resulting error.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(fragmentActivity,
            new ConsentGatheringCallback(onConsentGatheringCompleteListener));
    }

    public static void onConsentGatheringResult(ConsentManager.ConsentGatheringListener listener, FormError formError) {
        onGatheringComplete(listener, formError);
    }

    @Override
    public void requestConsentInfoUpdate(FragmentActivity activity) {
        // Returns silently when consent handling is off, before the activity is checked.
        if (!isUmpRequired()) {
            return;
        }
        if (activity == null) {
            Log.logInfo(TAG, "invalid activity for requestConsentInfoUpdate");
            return;
        }
        Log.logInfo(TAG, "start requestConsentInfoUpdate");
        // Requests never tag the user as under the age of consent.
        ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false);
        if (AppConfigUtils.isDebugMode()) {
            // Debug builds use a test consent geography with forced testing.
            builder.setConsentDebugSettings(new ConsentDebugSettings.Builder(activity).setDebugGeography(1).setForceTesting(true).build());
        }
        ConsentRequestParameters params = builder.build();
        // The outcome arrives asynchronously at the two callbacks, which only log it.
        getConsentInformation().requestConsentInfoUpdate(activity, params,
            new ConsentUpdateSuccessCallback(),
            new ConsentUpdateFailureCallback());
    }

    /**
     * Uses the same null-safe logging as onGatheringComplete but notifies no listener.
     */
    private static final void logPrivacyOptionsResult(FormError formError) {
        Object errorCode;
        String message = null;
        String tag = TAG;
        Object[] logArgs = new Object[2];
        if (formError != null) {
            errorCode = Integer.valueOf(formError.getErrorCode());
        } else {
            errorCode = null;
        }
        logArgs[0] = errorCode;
        if (formError != null) {
            message = formError.getMessage();
        }
        logArgs[1] = message;
        Log.logInfo(tag, "showPrivacyOptionsForm complete: %s, %s", logArgs);
    }

    public static void onPrivacyOptionsResult(FormError formError) {
        logPrivacyOptionsResult(formError);
    }

    @Override
    public void showPrivacyOptionsForm(FragmentActivity fragmentActivity) {
        // Skips the form with a log line when ActivityUtilKt.isAtLeastCreated rejects the
        // activity. This method does not check isUmpRequired.
        if (!ActivityUtilKt.isAtLeastCreated(fragmentActivity)) {
            Log.logInfo(TAG, "invalid activity for showPrivacyOptionsForm");
            return;
        }
        Log.logInfo(TAG, "showPrivacyOptionsForm");
        UserMessagingPlatform.showPrivacyOptionsForm(fragmentActivity, new PrivacyOptionsCallback());
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
