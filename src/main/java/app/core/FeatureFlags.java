/*
 * Reads feature switches and delay values from remote configuration through AdConfig, each with a
 * local default, and gates several of them on a minimum SDK level through SdkUtil. Every getter
 * reads AdConfig afresh on each call, except isServiceCrashEnabled, which goes through
 * serviceCrashLazy.
 */
package app.core;

import common.AdConfig;
import common.AppInfo;
import common.SdkUtil;

import android.os.Build;

import ni.k_2;
import ni.l_2;

/**
 * 功能开关，可由远程配置更改
 */
public class FeatureFlags {

    public static boolean isNougatOrLater() {
        return SdkUtil.isAtLeast(Build.VERSION_CODES.N);
    }

    public static boolean isOcrPromotionEnabled() {
        // Below SDK 23 this is false whatever the remote value is.
        return SdkUtil.isAtLeast(23) && AdConfig.getBoolean("enable_ocr_promotion", true);
    }

    public static long getAcsCaptureForceDelay() {
        return AdConfig.getLong("acs_capture_force_delay_time", 200L);
    }

    public static long getForegroundActivityFinishDelay() {
        return AdConfig.getLong("foreground_activity_finish_delay", 1000L);
    }

    public static boolean isAcsCaptureEnabled() {
        // Dev mode skips both the SDK 34 check and the remote switch, so dev builds always get
        // true.
        if (AppInfo.isDevMode()) {
            return true;
        }

        // Unlike its neighbours, this uses AdConfig.isEnabled and passes no explicit default.
        return SdkUtil.isAtLeast(34) && AdConfig.isEnabled("is_acs_capture_enable_v2");
    }

    public static boolean isServiceCrashEnabled() {
        return serviceCrashLazy.getValue();
    }

    public static boolean isScreenCaptureChainEnabled() {
        return SdkUtil.isAtLeast(34) && AdConfig.getBoolean("use_screen_capture_chain", true);
    }

    public static boolean isRateConfigDisabled() {
        return AdConfig.getBoolean("config_not_rate", false);
    }

    public static boolean isRecordExceptionDisabled() {
        // The default is true, so recording stays off unless the remote config sets this key to
        // false.
        return AdConfig.getBoolean("disable_record_exception", true);
    }

    public static boolean isExternalSdCardEnabled() {
        return AdConfig.getBoolean("enable_external_sd_card", true);
    }

    public static boolean isPromoRecordAppEnabled() {
        return AdConfig.getBoolean("promo_record_app", true);
    }

    public static boolean isPurchaseProAppEnabled() {
        return AdConfig.getBoolean("purchase_pro_app", false);
    }

    /**
     * The supplier given to l_2.a reads opt_service_crash with a default of true, and
     * isServiceCrashEnabled returns this holder's getValue().
     */
    public static final k_2<Boolean> serviceCrashLazy = l_2.a(() -> AdConfig.getBoolean("opt_service_crash", true));
}
