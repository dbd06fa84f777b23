/*
 * Static accessors over persisted preferences: each getter reads one key through Prefs with a
 * fixed or computed default, and each setter writes that key back. Nothing is cached here, so
 * every call sees the current stored value. A few pairs chain. The image format and quality
 * getters fall back to a second preference before their literal default. The stitch getters are
 * gated by FeatureFlags.isNougatOrLater, and the scroll mode setter also flips the stitch enable
 * flag. Capture state comes either from ScreenshotService or from a stored flag, depending on
 * continuous mode, which only takes effect on SDK 34 and later.
 */
package app.core;

import app.util.AppConfigUtils;
import app.util.Log;
import app.util.SystemUiUtils;
import app.util.PreferenceStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import app.main.AppContextHolder;

import capture.ScreenOrientation;

import pro.capture.screenshot.service.ScreenshotService;

import motion.shake.Sensitivity;

import drawing.DrawTool;

public class ConfigUtil
{
    // export settings
    public static String getImageFormat() {
        // Two-level default: while "e_i_fmat" is unset, the result follows whatever is stored
        // under IMAGE_FORMAT_KEY. Only when both are unset does it become "JPG". Once "e_i_fmat"
        // is set, the key-level value no longer matters here.
        return PreferenceStore.getStringPref("e_i_fmat", getDefaultImageFormat());
    }
    public static void setImageFormat(String value) {
        PreferenceStore.putStringPref("e_i_fmat", value);
    }

    public static String getDefaultImageFormat() {
        return PreferenceStore.getStringPref(AppConstants.formatKey.getValue(), "JPG");
    }
    public static void setImageFormatKey(String value) {
        PreferenceStore.putStringPref(AppConstants.formatKey.getValue(), value);
    }


    public static int getImageQuality() {
        // Same fallback chain as the format: "e_i_qaty" is stored as an int, but its fallback is
        // read as a string and parsed.
        return PreferenceStore.getIntPref("e_i_qaty", getDefaultImageQuality());
    }
    public static void setImageQuality(int value) {
        PreferenceStore.putIntPref("e_i_qaty", value);
    }

    public static int getDefaultImageQuality() {
        // The key-level quality is kept as a string, so a stored "85" yields 85. Any non-numeric
        // string makes parseInt throw NumberFormatException on every read that reaches this
        // fallback.
        return Integer.parseInt(PreferenceStore.getStringPref(AppConstants.qualityKey.getValue(), "90"));
    }
    /**
     * The value must be a decimal integer string, because getDefaultImageQuality parses it with
     * Integer.parseInt.
     */
    public static void setImageQualityKey(String value) {
        PreferenceStore.putStringPref(AppConstants.qualityKey.getValue(), value);
    }


    public static int getExportSize() {
        return PreferenceStore.getIntPref("e_s_size", 0);
    }
    public static void setExportSize(int value) {
        PreferenceStore.putIntPref("e_s_size", value);
    }


    // menu
    public static int getMenuType() {
        return PreferenceStore.getIntPref("m_t", 1);
    }
    public static void setMenuType(int value) {
        PreferenceStore.putIntPref("m_t", value);
    }


    public static String getMenuTypeLegacy() {
        return PreferenceStore.getStringPref("m_t_19", "m_t_p");
    }
    public static void setMenuTypeLegacy(String value) {
        PreferenceStore.putStringPref("m_t_19", value);
    }


    public static String getMenuShape() {
        return PreferenceStore.getStringPref("m_sh", "m_s_pi");
    }
    public static void setMenuShape(String value) {
        PreferenceStore.putStringPref("m_sh", value);
    }


    public static int getMenuSize() {
        return PreferenceStore.getIntPref("m_s", 15);
    }
    public static void setMenuSize(int value) {
        PreferenceStore.putIntPref("m_s", value);
    }


    // general
    public static boolean isAutoBoot() {
        return PreferenceStore.getBooleanPref("a_bt", false);
    }
    public static void setAutoBoot(boolean value) {
        PreferenceStore.putBooleanPref("a_bt", value);
    }
    public static void setTileEnabled(Context context, boolean enabled) {
        PreferenceStore.putBooleanPref("t_e", enabled);
    }


    public static boolean isAutoScreenshot() {
        return PreferenceStore.getBooleanPref("s_auto_s", true);
    }
    public static void setAutoScreenshot(boolean value) {
        PreferenceStore.putBooleanPref("s_auto_s", value);
    }


    public static String getPrefix() { return PreferenceStore.getStringPref("s_pre", AppConstants.defaultFormat); }
    public static void setPrefix(String value) { PreferenceStore.putStringPref("s_pre", value); }


    public static boolean isLandscape() {
        // The default is computed from the device on each read until a value is stored, so an
        // unset preference can give different results on different hardware.
        return PreferenceStore.getBooleanPref("landscape", SystemUiUtils.isLargeScreen());
    }
    public static void setLandscape(boolean value) {
        PreferenceStore.putBooleanPref("landscape", value);
    }


    public static String getLanguage() {
        return PreferenceStore.getStringPref("language", "");
    }
    public static void setLanguage(String lang) {
        PreferenceStore.putStringPref("language", lang);
    }


    public static int getStatusBarMode() {
        // Stored as an enum ordinal, so reordering or inserting ScreenOrientation constants
        // changes what existing stored values mean.
        return PreferenceStore.getIntPref("e_s_bar", ScreenOrientation.FULLSCREEN.ordinal());
    }
    public static void setStatusBarMode(int value) {
        PreferenceStore.putIntPref("e_s_bar", value);
    }


    public static boolean isFloatBarLocked() {
        return PreferenceStore.getBooleanPref("s_l_f_b", false);
    }
    public static boolean isFloatingButtonAutoHide() {
        return PreferenceStore.getBooleanPref("s_a_h_f_b", true);
    }
    public static void setFloatingButtonAutoHide(boolean value) {
        PreferenceStore.putBooleanPref("s_a_h_f_b", value);
    }
    public static void setFloatBarLocked(boolean value) {
        PreferenceStore.putBooleanPref("s_l_f_b", value);
    }


    public static boolean isNotificationStatusShown() { return PreferenceStore.getBooleanPref("n_s_s_t", false); }
    public static void setNotificationStatusShown(boolean value) {
        PreferenceStore.putBooleanPref("n_s_s_t", value);
    }


    public static int getTimeMode() {
        // Returns -1 when nothing was ever stored.
        return PreferenceStore.getIntPref("tme", -1);
    }
    public static void setTimeMode(int mode) {
        PreferenceStore.putIntPref("tme", mode);
    }


    // text
    public static float getTextStrokeWidth() {
        return PreferenceStore.getFloatPref("t_s_w", 2);
    }
    public static void setTextStrokeWidth(float value) {
        PreferenceStore.putFloatPref("t_s_w", value);
    }


    public static int getTextAlpha() {
        return PreferenceStore.getIntPref("t_a", 255);
    }
    public static void setTextAlpha(int value) {
        PreferenceStore.putIntPref("t_a", value);
    }


    public static int getTextStyle() {
        return PreferenceStore.getIntPref("t_a_s", 0);
    }
    public static void setTextStyle(int value) {
        PreferenceStore.putIntPref("t_a_s", value);
    }


    public static int getTextSize() {
        return PreferenceStore.getIntPref("t_s", 18);
    }
    public static void setTextSize(int value) {
        PreferenceStore.putIntPref("t_s", value);
    }


    public static int getTextBgAlpha() {
        return PreferenceStore.getIntPref("t_bg_a", 255);
    }
    public static void setTextBgAlpha(int value) {
        PreferenceStore.putIntPref("t_bg_a", value);
    }


    public static int getTextBgColor() {
        return PreferenceStore.getIntPref("t_bg_c", Color.TRANSPARENT);
    }
    public static void setTextBgColor(int value) {
        PreferenceStore.putIntPref("t_bg_c", value);
    }


    public static String getTextBorder() {
        return PreferenceStore.getStringPref("t_br", "");
    }
    public static void setTextBorder(String value) {
        PreferenceStore.putStringPref("t_br", value);
    }


    public static int getTextBorderColor() {
        return PreferenceStore.getIntPref("t_br_c", Color.RED);
    }
    public static void setTextBorderColor(int value) {
        PreferenceStore.putIntPref("t_br_c", value);
    }


    public static int getTextBorderSize() {
        return PreferenceStore.getIntPref("t_br_s", 2);
    }
    public static void setTextBorderSize(int value) {
        PreferenceStore.putIntPref("t_br_s", value);
    }


    public static int getTextColor() {
        return PreferenceStore.getIntPref("t_c", Color.RED);
    }
    public static void setTextColor(int value) {
        PreferenceStore.putIntPref("t_c", value);
    }

    public static boolean isTextUnderline() {
        return PreferenceStore.getBooleanPref("t_a_u", false);
    }
    public static void setTextUnderline(boolean value) {
        PreferenceStore.putBooleanPref("t_a_u", value);
    }


    public static Layout.Alignment getTextAlignment() {
        // The stored int is used directly as an index into Layout.Alignment.values(). The default
        // 0 picks the first constant, and any stored value outside 0 to values().length-1 throws
        // ArrayIndexOutOfBoundsException here.
        return Layout.Alignment.values()[PreferenceStore.getIntPref("t_a_m", 0)];
    }
    /**
     * Takes a raw index rather than an Alignment and does no range check, so callers must pass an
     * ordinal of Layout.Alignment.
     */
    public static void setTextAlignment(int value) {
        PreferenceStore.putIntPref("t_a_m", value);
    }


    public static int getTextShadowAlpha() {
        return PreferenceStore.getIntPref("t_sh_a", 0);
    }
    public static void setTextShadowAlpha(int value) {
        PreferenceStore.putIntPref("t_sh_a", value);
    }


    public static int getTextShadowColor() {
        return PreferenceStore.getIntPref("t_sh_c", Color.TRANSPARENT);
    }
    public static void setTextShadowColor(int value) {
        PreferenceStore.putIntPref("t_sh_c", value);
    }


    public static int getTextShadowRadius() {
        return PreferenceStore.getIntPref("t_sh_r", 1);
    }
    public static void setTextShadowRadius(int value) {
        PreferenceStore.putIntPref("t_sh_r", value);
    }


    public static int getTextStrokeColor() {
        return PreferenceStore.getIntPref("t_s_c", Color.TRANSPARENT);
    }
    public static void setTextStrokeColor(int value) {
        PreferenceStore.putIntPref("t_s_c", value);
    }




    public static String getSaveUri() {
        // Returns null both when no location was ever saved and after setSaveUri cleared it.
        return PreferenceStore.getStringPref("s_u", null);
    }
    public static void setSaveUri(String value) {
        // Null or empty input deletes the key instead of storing "", so getSaveUri falls back to
        // null rather than returning an empty string.
        if (TextUtils.isEmpty(value)) {
            PreferenceStore.removePref("s_u");
        } else {
            PreferenceStore.putStringPref("s_u", value);
        }
    }


    public static boolean isCaptureFloating() {
        return PreferenceStore.getBooleanPref("c_e_f", true);
    }
    public static void setCaptureFloating(boolean value) {
        PreferenceStore.putBooleanPref("c_e_f", value);
    }


    public static boolean isCaptureEnabled() {
        return PreferenceStore.getBooleanPref("c_e_s", false);
    }
    public static void setCaptureEnabled(boolean value) {
        PreferenceStore.putBooleanPref("c_e_s", value);
    }


    public static boolean isCaptureNotifyShown() {
        return PreferenceStore.getBooleanPref("c_n_s_m_p", true);
    }
    public static void setCaptureNotifyShown(boolean value) {
        PreferenceStore.putBooleanPref("c_n_s_m_p", value);
    }


    public static int getCaptureSensitivity() {
        // The default is looked up from Sensitivity on each read until a value is stored.
        return PreferenceStore.getIntPref("c_s_sens", Sensitivity.defaultThreshold());
    }
    public static void setCaptureSensitivity(int value) {
        PreferenceStore.putIntPref("c_s_sens", value);
    }


    public static boolean isCaptureSoundEnabled() {
        return PreferenceStore.getBooleanPref("c_s_s_e", false);
    }
    public static void setCaptureSoundEnabled(boolean value) {
        PreferenceStore.putBooleanPref("c_s_s_e", value);
    }


    public static boolean isCaptureToolbarShown() {
        return PreferenceStore.getBooleanPref("c_s_t_b", true);
    }
    public static void setCaptureToolbarShown(boolean value) {
        PreferenceStore.putBooleanPref("c_s_t_b", value);
    }


    public static boolean isCaptureStarted(Context context) {
        // In continuous mode, the started state is whether ScreenshotService reports an active
        // session id, and the stored "c_s_s" flag is ignored, although setCaptureStarted still
        // writes it.
        if (isContinuousCaptureMode()) {
            return ScreenshotService.getActiveSessionId() != null;
        }
        // Outside continuous mode, the flag is read through Prefs when AppContextHolder returns an
        // app context. Otherwise the same key is read from the default SharedPreferences of the
        // passed context, so context must be non-null in that case.
        if (AppContextHolder.getAppContext() != null) {
            return PreferenceStore.getBooleanPref("c_s_s", false);
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("c_s_s", false);
    }
    public static void setCaptureStarted(Context context, boolean value) {
        // Mirrors the read path of isCaptureStarted so both sides use the same store. apply()
        // updates the in-memory preferences at once and persists them in the background.
        if (AppContextHolder.getAppContext() != null) {
            PreferenceStore.putBooleanPref("c_s_s", value);
        } else {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            pref.edit().putBoolean("c_s_s", value).apply();
        }
    }


    // selection
    public static int getSelectionAlpha() {
        return PreferenceStore.getIntPref("s_alpha", 255);
    }
    public static void setSelectionAlpha(int value) {
        PreferenceStore.putIntPref("s_alpha", value);
    }


    public static int getSelectionColor() {
        return PreferenceStore.getIntPref("s_c", Color.RED);
    }
    public static void setSelectionColor(int value) {
        PreferenceStore.putIntPref("s_c", value);
    }


    public static int getSelectionStroke() {
        return PreferenceStore.getIntPref("s_s", 5);
    }
    public static void setSelectionStroke(int value) {
        PreferenceStore.putIntPref("s_s", value);
    }


    public static int getSelectionDimAlpha() {
        return PreferenceStore.getIntPref("s_c_d", 208);
    }
    public static void setSelectionDimAlpha(int value) {
        PreferenceStore.putIntPref("s_c_d", value);
    }


    public static String getSelectionType() {
        // Stored as an enum constant name, defaulting to the name of DrawTool.RECTANGLE, so
        // renaming DrawTool constants leaves previously stored values unmatched.
        return PreferenceStore.getStringPref("s_t", DrawTool.RECTANGLE.name());
    }
    public static void setSelectionType(String value) {
        PreferenceStore.putStringPref("s_t", value);
    }


    public static int getStitchDirection() {
        // When stitching is unsupported, this always returns 1, whatever is stored.
        return FeatureFlags.isNougatOrLater() ? PreferenceStore.getIntPref("stich_drc", 1) : 1;
    }
    public static void setStitchDirection(int value) {
        PreferenceStore.putIntPref("stich_drc", value);
    }


    public static boolean isStitchScreenshotEnabled() {
        // Always false when stitching is unsupported, which also makes getStitchScrollMode return
        // 0.
        return FeatureFlags.isNougatOrLater() ? PreferenceStore.getBooleanPref("stich_scr_enable", false) : false;
    }
    public static void setStitchScreenshotEnabled(boolean value) {
        PreferenceStore.putBooleanPref("stich_scr_enable", value);
    }


    public static int getStitchScrollMode() {
        // With stitching disabled, the result is 0 regardless of the stored mode.
        if (isStitchScreenshotEnabled()) {
            int mode = PreferenceStore.getIntPref("stich_scr_mod", 1);
            // mode 2 falls back to 1 when scrolling is not supported
            if (mode == 2) {
                if (!AppConfigUtils.isNetworkReady()) {
                    // Example: a stored 2 without scroll support is written back as 1, logged once
                    // and returned as 1; later reads find 1 and return it without logging. The
                    // write goes through setStitchScrollMode, which also sets the enable flag to
                    // true again.
                    setStitchScrollMode(1);
                    Log.logInfo("ConfigUtil", "status changed, reset scroll mode");
                    return 1;
                }
            }
            return mode;
        }
        return 0;
    }
    public static void setStitchScrollMode(int value) {
        PreferenceStore.putIntPref("stich_scr_mod", value);
        // Any positive mode enables stitch screenshots, and 0 or a negative value disables them,
        // so through this setter the mode and the enable flag always change together.
        setStitchScreenshotEnabled(value > 0);
    }


    public static int getFloatAlpha() { return PreferenceStore.getIntPref("f_a", 170); }
    public static void setFloatAlpha( int value) { PreferenceStore.putIntPref("f_a", value); }


    public static int getFloatColor() { return PreferenceStore.getIntPref("f_c", Color.BLACK); }
    public static void setFloatColor(int value) { PreferenceStore.putIntPref("f_c", value); }


    public static int getFloatSize() { return PreferenceStore.getIntPref("f_s", 48); }
    public static void setFloatSize(int value) { PreferenceStore.putIntPref("f_s", value); }


    /**
     * Requires SDK 34 or later; on older versions this is false even if true was stored.
     */
    public static boolean isContinuousCaptureMode() { return isAndroid14OrLater() && PreferenceStore.getBooleanPref("continuous_capture_mode", false); }
    public static void setContinuousCaptureMode(boolean value) {
        // On older versions the write is dropped, leaving any stored value unchanged.
        if (isAndroid14OrLater()) {
            PreferenceStore.putBooleanPref("continuous_capture_mode", value);
        }
    }

    public static boolean isAndroid14OrLater() {
        // API level 34 corresponds to Android 14.
        return Build.VERSION.SDK_INT >= 34;
    }

}
