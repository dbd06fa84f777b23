/*
 * Reads feature switches and delay values from remote configuration through ConfigUtils, each with a
 * local default, and gates several of them on a minimum SDK level through SdkVersion. Every getter
 * reads ConfigUtils afresh on each call, except isServiceCrashEnabled, which goes through
 * serviceCrashLazy.
 */
package app.core;

import app.util.ConfigUtils;
import app.util.AppConfigUtils;
import app.util.SdkVersion;

import android.os.Build;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 功能开关，可由远程配置更改
 */
public class FeatureFlags {

    public static boolean isNougatOrLater() {
        return SdkVersion.isSdkAtLeast(Build.VERSION_CODES.N);
    }

    public static boolean isOcrPromotionEnabled() {
        // Below SDK 23 this is false whatever the remote value is.
        return SdkVersion.isSdkAtLeast(23) && ConfigUtils.getBooleanOrDefault("enable_ocr_promotion", true);
    }

    public static long getAcsCaptureForceDelay() {
        return ConfigUtils.getLongOrDefault("acs_capture_force_delay_time", 200L);
    }

    public static long getForegroundActivityFinishDelay() {
        return ConfigUtils.getLongOrDefault("foreground_activity_finish_delay", 1000L);
    }

    public static boolean isAcsCaptureEnabled() {
        // Dev mode skips both the SDK 34 check and the remote switch, so dev builds always get
        // true.
        if (AppConfigUtils.isOverseas()) {
            return true;
        }

        // Unlike its neighbours, this uses ConfigUtils.getBoolean and passes no explicit default.
        return SdkVersion.isSdkAtLeast(34) && ConfigUtils.getBoolean("is_acs_capture_enable_v2");
    }

    public static boolean isServiceCrashEnabled() {
        return serviceCrashLazy.getValue();
    }

    public static boolean isScreenCaptureChainEnabled() {
        return SdkVersion.isSdkAtLeast(34) && ConfigUtils.getBooleanOrDefault("use_screen_capture_chain", true);
    }

    public static boolean isRateConfigDisabled() {
        return ConfigUtils.getBooleanOrDefault("config_not_rate", false);
    }

    public static boolean isRecordExceptionDisabled() {
        // The default is true, so recording stays off unless the remote config sets this key to
        // false.
        return ConfigUtils.getBooleanOrDefault("disable_record_exception", true);
    }

    public static boolean isExternalSdCardEnabled() {
        return ConfigUtils.getBooleanOrDefault("enable_external_sd_card", true);
    }

    public static boolean isPromoRecordAppEnabled() {
        return ConfigUtils.getBooleanOrDefault("promo_record_app", true);
    }

    public static boolean isPurchaseProAppEnabled() {
        return ConfigUtils.getBooleanOrDefault("purchase_pro_app", false);
    }

    /**
     * The supplier given to LazyKt.lazy reads opt_service_crash with a default of true, and
     * isServiceCrashEnabled returns this holder's getValue().
     */
    public static final Lazy<Boolean> serviceCrashLazy = LazyKt.lazy(() -> ConfigUtils.getBooleanOrDefault("opt_service_crash", true));
}
