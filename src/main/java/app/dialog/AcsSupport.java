/*
 * Answers feature questions for the dialog and capture code by combining the device SDK level with
 * config values looked up by key, most with a built-in default. Each check is a separate static
 * read. The service-crash flag alone is read through a LazyValue whose supplier,
 * FeatureFlagSupplier, calls back into isServiceCrashEnabled.
 */
package app.dialog;

import app.lazy.LazyValue;
import app.lazy.LazyValues;
import app.util.AppConfigUtils;
import app.util.ConfigUtils;
import app.util.SdkVersion;

public class AcsSupport {
    public static boolean isNougatOrLater() {
        return SdkVersion.isSdkAtLeast(24);
    }

    public static boolean isScreenCaptureChainEnabled() {
        // Both conditions must hold, and because && short-circuits, the config key is never read
        // below API 34.
        return SdkVersion.isSdkAtLeast(34) && ConfigUtils.getBooleanOrDefault("use_screen_capture_chain", true);
    }

    public static boolean isExternalSdCardEnabled() {
        return ConfigUtils.getBooleanOrDefault("enable_external_sd_card", true);
    }

    public static boolean isAcsCaptureEnabled() {
        // Overseas builds skip both the SDK check and the config lookup.
        if (AppConfigUtils.isOverseas()) {
            return true;
        }
        // Unlike the other keys, this one is read with getBoolean and no explicit default.
        return SdkVersion.isSdkAtLeast(34) && ConfigUtils.getBoolean("is_acs_capture_enable_v2");
    }

    public static boolean isPurchaseProApp() {
        return ConfigUtils.getBooleanOrDefault("purchase_pro_app", false);
    }

    public static long getAcsCaptureDelay() {
        return ConfigUtils.getLongOrDefault("acs_capture_force_delay_time", 200L);
    }

    public static long getForegroundFinishDelay() {
        return ConfigUtils.getLongOrDefault("foreground_activity_finish_delay", 1000L);
    }

    public static boolean isRecordPromoEnabled() {
        return ConfigUtils.getBooleanOrDefault("promo_record_app", true);
    }

    public static boolean isOcrPromotionEnabled() {
        return SdkVersion.isSdkAtLeast(23) && ConfigUtils.getBooleanOrDefault("enable_ocr_promotion", true);
    }

    public static boolean isRecordExceptionDisabled() {
        return ConfigUtils.getBooleanOrDefault("disable_record_exception", true);
    }

    public static boolean isRateSuppressed() {
        return ConfigUtils.getBooleanOrDefault("config_not_rate", false);
    }

    /**
     * NavUtil reads this through isCrashOptIn to choose between the V2 and the original SGuard
     * start and stop calls.
     */
    public static final LazyValue<Boolean> lazyServiceCrashFlag = LazyValues.of(new FeatureFlagSupplier());

    public static boolean isCrashOptIn() {
        return lazyServiceCrashFlag.getValue().booleanValue();
    }

    public static Boolean isServiceCrashEnabled() {
        // The default follows the region: true for overseas builds and false otherwise, unless the
        // config key is set.
        return ConfigUtils.getBooleanOrDefault("opt_service_crash", AppConfigUtils.isOverseas());
    }
}
