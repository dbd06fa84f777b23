/*
 * Static accessors over persisted preferences: each getter reads one key through Prefs with a
 * fixed or computed default, and each setter writes that key back. Nothing is cached here, so
 * every call sees the current stored value. A few pairs chain. The image format and quality
 * getters fall back to a second preference before their literal default. The stitch getters are
 * gated by StitchUtil.isStitchSupported, and the scroll mode setter also flips the stitch enable
 * flag. Capture state comes either from ScreenshotService or from a stored flag, depending on
 * continuous mode, which only takes effect on SDK 34 and later.
 */
package app.core;

import app.util.AppInfo;
import app.util.AppLogger;
import app.util.DeviceUtil;
import app.util.Prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import app.resources.MainApplication;

import app.display.ScreenOrientation;

import pro.capture.screenshot.service.ScreenshotService;

import app.defaults.DefaultValues;

import drawing.DrawTool;

public class ConfigUtil
{
    // export settings
    public static String getImageFormat() {
        // Two-level default: while "e_i_fmat" is unset, the result follows whatever is stored
        // under IMAGE_FORMAT_KEY. Only when both are unset does it become "JPG". Once "e_i_fmat"
        // is set, the key-level value no longer matters here.
        return Prefs.getString("e_i_fmat", getDefaultImageFormat());
    }
    public static void setImageFormat(String value) {
        Prefs.putString("e_i_fmat", value);
    }

    public static String getDefaultImageFormat() {
        return Prefs.getString(PrefKeys.IMAGE_FORMAT_KEY.getValue(), "JPG");
    }
    public static void setImageFormatKey(String value) {
        Prefs.putString(PrefKeys.IMAGE_FORMAT_KEY.getValue(), value);
    }


    public static int getImageQuality() {
        // Same fallback chain as the format: "e_i_qaty" is stored as an int, but its fallback is
        // read as a string and parsed.
        return Prefs.getInt("e_i_qaty", getDefaultImageQuality());
    }
    public static void setImageQuality(int value) {
        Prefs.putInt("e_i_qaty", value);
    }

    public static int getDefaultImageQuality() {
        // The key-level quality is kept as a string, so a stored "85" yields 85. Any non-numeric
        // string makes parseInt throw NumberFormatException on every read that reaches this
        // fallback.
        return Integer.parseInt(Prefs.getString(PrefKeys.IMAGE_QUALITY_KEY.getValue(), "90"));
    }
    /**
     * The value must be a decimal integer string, because getDefaultImageQuality parses it with
     * Integer.parseInt.
     */
    public static void setImageQualityKey(String value) {
        Prefs.putString(PrefKeys.IMAGE_QUALITY_KEY.getValue(), value);
    }


    public static int getExportSize() {
        return Prefs.getInt("e_s_size", 0);
    }
    public static void setExportSize(int value) {
        Prefs.putInt("e_s_size", value);
    }


    // menu
    public static int getMenuType() {
        return Prefs.getInt("m_t", 1);
    }
    public static void setMenuType(int value) {
        Prefs.putInt("m_t", value);
    }


    public static String getMenuTypeLegacy() {
        return Prefs.getString("m_t_19", "m_t_p");
    }
    public static void setMenuTypeLegacy(String value) {
        Prefs.putString("m_t_19", value);
    }


    public static String getMenuShape() {
        return Prefs.getString("m_sh", "m_s_pi");
    }
    public static void setMenuShape(String value) {
        Prefs.putString("m_sh", value);
    }


    public static int getMenuSize() {
        return Prefs.getInt("m_s", 15);
    }
    public static void setMenuSize(int value) {
        Prefs.putInt("m_s", value);
    }


    // general
    public static boolean isAutoBoot() {
        return Prefs.getBoolean("a_bt", false);
    }
    public static void setAutoBoot(boolean value) {
        Prefs.putBoolean("a_bt", value);
    }


    public static boolean isAutoScreenshot() {
        return Prefs.getBoolean("s_auto_s", true);
    }
    public static void setAutoScreenshot(boolean value) {
        Prefs.putBoolean("s_auto_s", value);
    }


    public static String getPrefix() { return Prefs.getString("s_pre", PrefKeys.DEFAULT_PREFIX); }
    public static void setPrefix(String value) { Prefs.putString("s_pre", value); }


    public static boolean isLandscape() {
        // The default is computed from the device on each read until a value is stored, so an
        // unset preference can give different results on different hardware.
        return Prefs.getBoolean("landscape", DeviceUtil.isLandscapeDevice());
    }
    public static void setLandscape(boolean value) {
        Prefs.putBoolean("landscape", value);
    }


    public static String getLanguage() {
        return Prefs.getString("language", "");
    }
    public static void setLanguage(String lang) {
        Prefs.putString("language", lang);
    }


    public static int getStatusBarMode() {
        // Stored as an enum ordinal, so reordering or inserting ScreenOrientation constants
        // changes what existing stored values mean.
        return Prefs.getInt("e_s_bar", ScreenOrientation.FULLSCREEN.ordinal());
    }
    public static void setStatusBarMode(int value) {
        Prefs.putInt("e_s_bar", value);
    }


    public static boolean isFloatBarLocked() {
        return Prefs.getBoolean("s_l_f_b", false);
    }
    public static boolean isFloatingButtonAutoHide() {
        return Prefs.getBoolean("s_a_h_f_b", true);
    }
    public static void setFloatingButtonAutoHide(boolean value) {
        Prefs.putBoolean("s_a_h_f_b", value);
    }
    public static void setFloatBarLocked(boolean value) {
        Prefs.putBoolean("s_l_f_b", value);
    }


    public static boolean isNotificationStatusShown() { return Prefs.getBoolean("n_s_s_t", false); }
    public static void setNotificationStatusShown(boolean value) {
        Prefs.putBoolean("n_s_s_t", value);
    }


    public static int getTimeMode() {
        // Returns -1 when nothing was ever stored.
        return Prefs.getInt("tme", -1);
    }
    public static void setTimeMode(int mode) {
        Prefs.putInt("tme", mode);
    }


    // text
    public static float getTextStrokeWidth() {
        return Prefs.getFloat("t_s_w", 2);
    }
    public static void setTextStrokeWidth(float value) {
        Prefs.putFloat("t_s_w", value);
    }


    public static int getTextAlpha() {
        return Prefs.getInt("t_a", 255);
    }
    public static void setTextAlpha(int value) {
        Prefs.putInt("t_a", value);
    }


    public static int getTextAutoSize() {
        return Prefs.getInt("t_a_s", 0);
    }
    public static void setTextAutoSize(int value) {
        Prefs.putInt("t_a_s", value);
    }


    public static int getTextSize() {
        return Prefs.getInt("t_s", 18);
    }
    public static void setTextSize(int value) {
        Prefs.putInt("t_s", value);
    }


    public static int getTextBgAlpha() {
        return Prefs.getInt("t_bg_a", 255);
    }
    public static void setTextBgAlpha(int value) {
        Prefs.putInt("t_bg_a", value);
    }


    public static int getTextBgColor() {
        return Prefs.getInt("t_bg_c", Color.TRANSPARENT);
    }
    public static void setTextBgColor(int value) {
        Prefs.putInt("t_bg_c", value);
    }


    public static String getTextBorder() {
        return Prefs.getString("t_br", "");
    }
    public static void setTextBorder(String value) {
        Prefs.putString("t_br", value);
    }


    public static int getTextBorderColor() {
        return Prefs.getInt("t_br_c", Color.RED);
    }
    public static void setTextBorderColor(int value) {
        Prefs.putInt("t_br_c", value);
    }


    public static int getTextBorderSize() {
        return Prefs.getInt("t_br_s", 2);
    }
    public static void setTextBorderSize(int value) {
        Prefs.putInt("t_br_s", value);
    }


    public static int getTextColor() {
        return Prefs.getInt("t_c", Color.RED);
    }
    public static void setTextColor(int value) {
        Prefs.putInt("t_c", value);
    }

    public static boolean isTextAutoUpdate() {
        return Prefs.getBoolean("t_a_u", false);
    }
    public static void setTextAutoUpdate(boolean value) {
        Prefs.putBoolean("t_a_u", value);
    }


    public static Layout.Alignment getTextAlignment() {
        // The stored int is used directly as an index into Layout.Alignment.values(). The default
        // 0 picks the first constant, and any stored value outside 0 to values().length-1 throws
        // ArrayIndexOutOfBoundsException here.
        return Layout.Alignment.values()[Prefs.getInt("t_a_m", 0)];
    }
    /**
     * Takes a raw index rather than an Alignment and does no range check, so callers must pass an
     * ordinal of Layout.Alignment.
     */
    public static void setTextAlignment(int value) {
        Prefs.putInt("t_a_m", value);
    }


    public static int getTextShadowAlpha() {
        return Prefs.getInt("t_sh_a", 0);
    }
    public static void setTextShadowAlpha(int value) {
        Prefs.putInt("t_sh_a", value);
    }


    public static int getTextShadowColor() {
        return Prefs.getInt("t_sh_c", Color.TRANSPARENT);
    }
    public static void setTextShadowColor(int value) {
        Prefs.putInt("t_sh_c", value);
    }


    public static int getTextShadowRadius() {
        return Prefs.getInt("t_sh_r", 1);
    }
    public static void setTextShadowRadius(int value) {
        Prefs.putInt("t_sh_r", value);
    }


    public static int getTextStrokeColor() {
        return Prefs.getInt("t_s_c", Color.TRANSPARENT);
    }
    public static void setTextStrokeColor(int value) {
        Prefs.putInt("t_s_c", value);
    }




    public static String getSaveUri() {
        // Returns null both when no location was ever saved and after setSaveUri cleared it.
        return Prefs.getString("s_u", null);
    }
    public static void setSaveUri(String value) {
        // Null or empty input deletes the key instead of storing "", so getSaveUri falls back to
        // null rather than returning an empty string.
        if (TextUtils.isEmpty(value)) {
            Prefs.remove("s_u");
        } else {
            Prefs.putString("s_u", value);
        }
    }


    public static boolean isCaptureFloating() {
        return Prefs.getBoolean("c_e_f", true);
    }
    public static void setCaptureFloating(boolean value) {
        Prefs.putBoolean("c_e_f", value);
    }


    public static boolean isCaptureEnabled() {
        return Prefs.getBoolean("c_e_s", false);
    }
    public static void setCaptureEnabled(boolean value) {
        Prefs.putBoolean("c_e_s", value);
    }


    public static boolean isCaptureNotifyShown() {
        return Prefs.getBoolean("c_n_s_m_p", true);
    }
    public static void setCaptureNotifyShown(boolean value) {
        Prefs.putBoolean("c_n_s_m_p", value);
    }


    public static int getCaptureSensitivity() {
        // The default is looked up from DefaultValues on each read until a value is stored.
        return Prefs.getInt("c_s_sens", DefaultValues.getDefaultCaptureSensitivity());
    }
    public static void setCaptureSensitivity(int value) {
        Prefs.putInt("c_s_sens", value);
    }


    public static boolean isCaptureSoundEnabled() {
        return Prefs.getBoolean("c_s_s_e", false);
    }
    public static void setCaptureSoundEnabled(boolean value) {
        Prefs.putBoolean("c_s_s_e", value);
    }


    public static boolean isCaptureToolbarShown() {
        return Prefs.getBoolean("c_s_t_b", true);
    }
    public static void setCaptureToolbarShown(boolean value) {
        Prefs.putBoolean("c_s_t_b", value);
    }


    public static boolean isCaptureStarted(Context context) {
        // In continuous mode, the started state is whether ScreenshotService reports an active
        // session id, and the stored "c_s_s" flag is ignored, although setCaptureStarted still
        // writes it.
        if (isContinuousCaptureMode()) {
            return ScreenshotService.getActiveSessionId() != null;
        }
        // Outside continuous mode, the flag is read through Prefs when MainApplication returns an
        // app context. Otherwise the same key is read from the default SharedPreferences of the
        // passed context, so context must be non-null in that case.
        if (MainApplication.getAppContext() != null) {
            return Prefs.getBoolean("c_s_s", false);
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("c_s_s", false);
    }
    public static void setCaptureStarted(Context context, boolean value) {
        // Mirrors the read path of isCaptureStarted so both sides use the same store. apply()
        // updates the in-memory preferences at once and persists them in the background.
        if (MainApplication.getAppContext() != null) {
            Prefs.putBoolean("c_s_s", value);
        } else {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            pref.edit().putBoolean("c_s_s", value).apply();
        }
    }


    // selection
    public static int getSelectionAlpha() {
        return Prefs.getInt("s_alpha", 255);
    }
    public static void setSelectionAlpha(int value) {
        Prefs.putInt("s_alpha", value);
    }


    public static int getSelectionColor() {
        return Prefs.getInt("s_c", Color.RED);
    }
    public static void setSelectionColor(int value) {
        Prefs.putInt("s_c", value);
    }


    public static int getSelectionStroke() {
        return Prefs.getInt("s_s", 5);
    }
    public static void setSelectionStroke(int value) {
        Prefs.putInt("s_s", value);
    }


    public static int getSelectionDimAlpha() {
        return Prefs.getInt("s_c_d", 208);
    }
    public static void setSelectionDimAlpha(int value) {
        Prefs.putInt("s_c_d", value);
    }


    public static String getSelectionType() {
        // Stored as an enum constant name, defaulting to the name of DrawTool.RECTANGLE, so
        // renaming DrawTool constants leaves previously stored values unmatched.
        return Prefs.getString("s_t", DrawTool.RECTANGLE.name());
    }
    public static void setSelectionType(String value) {
        Prefs.putString("s_t", value);
    }


    public static int getStitchDirection() {
        // When stitching is unsupported, this always returns 1, whatever is stored.
        return StitchUtil.isStitchSupported() ? Prefs.getInt("stich_drc", 1) : 1;
    }
    public static void setStitchDirection(int value) {
        Prefs.putInt("stich_drc", value);
    }


    public static boolean isStitchScreenshotEnabled() {
        // Always false when stitching is unsupported, which also makes getStitchScrollMode return
        // 0.
        return StitchUtil.isStitchSupported() ? Prefs.getBoolean("stich_scr_enable", false) : false;
    }
    public static void setStitchScreenshotEnabled(boolean value) {
        Prefs.putBoolean("stich_scr_enable", value);
    }


    public static int getStitchScrollMode() {
        // With stitching disabled, the result is 0 regardless of the stored mode.
        if (isStitchScreenshotEnabled()) {
            int mode = Prefs.getInt("stich_scr_mod", 1);
            // mode 2 falls back to 1 when scrolling is not supported
            if (mode == 2) {
                if (!AppInfo.isScrollSupported()) {
                    // Example: a stored 2 without scroll support is written back as 1, logged once
                    // and returned as 1; later reads find 1 and return it without logging. The
                    // write goes through setStitchScrollMode, which also sets the enable flag to
                    // true again.
                    setStitchScrollMode(1);
                    AppLogger.info("ConfigUtil", "status changed, reset scroll mode");
                    return 1;
                }
            }
            return mode;
        }
        return 0;
    }
    public static void setStitchScrollMode(int value) {
        Prefs.putInt("stich_scr_mod", value);
        // Any positive mode enables stitch screenshots, and 0 or a negative value disables them,
        // so through this setter the mode and the enable flag always change together.
        setStitchScreenshotEnabled(value > 0);
    }


    public static int getFloatAlpha() { return Prefs.getInt("f_a", 170); }
    public static void setFloatAlpha( int value) { Prefs.putInt("f_a", value); }


    public static int getFloatColor() { return Prefs.getInt("f_c", Color.BLACK); }
    public static void setFloatColor(int value) { Prefs.putInt("f_c", value); }


    public static int getFloatSize() { return Prefs.getInt("f_s", 48); }
    public static void setFloatSize(int value) { Prefs.putInt("f_s", value); }


    /**
     * Requires SDK 34 or later; on older versions this is false even if true was stored.
     */
    public static boolean isContinuousCaptureMode() { return isAndroid14OrLater() && Prefs.getBoolean("continuous_capture_mode", false); }
    public static void setContinuousCaptureMode(boolean value) {
        // On older versions the write is dropped, leaving any stored value unchanged.
        if (isAndroid14OrLater()) {
            Prefs.putBoolean("continuous_capture_mode", value);
        }
    }

    public static boolean isAndroid14OrLater() {
        // API level 34 corresponds to Android 14.
        return Build.VERSION.SDK_INT >= 34;
    }

}
