/*
 * Reads and writes the app's user settings as typed values in PreferenceStore, each getter
 * supplying a default when its key is absent. Each getter and setter pair uses one short key
 * string, so changing one side orphans saved values. A few accessors add logic. Sync falls back to
 * the default SharedPreferences when no app context is held. Stitch settings depend on the Android
 * version and on isNetworkReady. Export format and quality defaults come from keys that
 * AppConstants supplies.
 */
package app.dialog;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import app.capture.StatusBarMode;
import app.shape.ShapeType;
import app.util.AppConfigUtils;
import app.util.Log;
import app.util.PreferenceStore;
import app.util.SystemUiUtils;

import app.main.AppContextHolder;
import motion.shake.Sensitivity;

// Preference Utility Class
public class ConfigUtil {
    /**
     * Defaults such as 18 apply only until a value is stored; no setter here checks ranges.
     */
    public static int getTextSize() {
        return PreferenceStore.getIntPref("t_s", 18);
    }

    public static void setTextSize(int size) {
        PreferenceStore.putIntPref("t_s", size);
    }

    public static int getTextColor() {
        return PreferenceStore.getIntPref("t_c", -65536);
    }

    public static void setTextColor(int color) {
        PreferenceStore.putIntPref("t_c", color);
    }

    public static int getTextAlpha() {
        return PreferenceStore.getIntPref("t_a", 255);
    }

    public static void setTextAlpha(int alpha) {
        PreferenceStore.putIntPref("t_a", alpha);
    }

    public static String getTextBorder() {
        return PreferenceStore.getStringPref("t_br", "");
    }

    public static void setTextBorder(String border) {
        PreferenceStore.putStringPref("t_br", border);
    }

    public static int getTextBorderSize() {
        return PreferenceStore.getIntPref("t_br_s", 2);
    }

    public static void setTextBorderSize(int borderSize) {
        PreferenceStore.putIntPref("t_br_s", borderSize);
    }

    public static int getTextBorderColor() {
        return PreferenceStore.getIntPref("t_br_c", -65536);
    }

    public static void setTextBorderColor(int borderColor) {
        PreferenceStore.putIntPref("t_br_c", borderColor);
    }

    public static int getTextBgColor() {
        return PreferenceStore.getIntPref("t_bg_c", 0);
    }

    public static void setTextBgColor(int bgColor) {
        PreferenceStore.putIntPref("t_bg_c", bgColor);
    }

    public static int getTextBgAlpha() {
        return PreferenceStore.getIntPref("t_bg_a", 255);
    }

    public static void setTextBgAlpha(int alpha) {
        PreferenceStore.putIntPref("t_bg_a", alpha);
    }

    public static float getTextStrokeWidth() {
        return PreferenceStore.getFloatPref("t_s_w", 2.0F);
    }

    public static void setTextStrokeWidth(float strokeWidth) {
        PreferenceStore.putFloatPref("t_s_w", strokeWidth);
    }

    public static int getTextStrokeColor() {
        return PreferenceStore.getIntPref("t_s_c", 0);
    }

    public static void setTextStrokeColor(int color) {
        PreferenceStore.putIntPref("t_s_c", color);
    }

    public static int getTextShadowRadius() {
        return PreferenceStore.getIntPref("t_sh_r", 1);
    }

    public static void setTextShadowRadius(int radius) {
        PreferenceStore.putIntPref("t_sh_r", radius);
    }

    public static int getTextShadowColor() {
        return PreferenceStore.getIntPref("t_sh_c", 0);
    }

    public static void setTextShadowColor(int shadowColor) {
        PreferenceStore.putIntPref("t_sh_c", shadowColor);
    }

    public static int getTextShadowAlpha() {
        return PreferenceStore.getIntPref("t_sh_a", 0);
    }

    public static void setTextShadowAlpha(int alpha) {
        PreferenceStore.putIntPref("t_sh_a", alpha);
    }

    public static int getTextStyle() {
        return PreferenceStore.getIntPref("t_a_s", 0);
    }

    public static void setTextStyle(int style) {
        PreferenceStore.putIntPref("t_a_s", style);
    }

    public static boolean isAutoBitmap() {
        return PreferenceStore.getBooleanPref("a_bt", false);
    }

    public static void setAutoBitmap(boolean aBitmap) {
        PreferenceStore.putBooleanPref("a_bt", aBitmap);
    }

    public static boolean isShowHintFirstBoot() {
        return PreferenceStore.getBooleanPref("s_a_h_f_b", true);
    }

    public static void setShowHintFirstBoot(boolean hintFirstBoot) {
        PreferenceStore.putBooleanPref("s_a_h_f_b", hintFirstBoot);
    }

    public static boolean isEraseSmooth() {
        return PreferenceStore.getBooleanPref("c_e_s", false);
    }

    public static void setEraseSmooth(boolean eraseSmooth) {
        PreferenceStore.putBooleanPref("c_e_s", eraseSmooth);
    }

    public static boolean isEditFirstTime() {
        return PreferenceStore.getBooleanPref("c_e_f", true);
    }

    public static void setEditFirstTime(boolean firstTime) {
        PreferenceStore.putBooleanPref("c_e_f", firstTime);
    }

    /**
     * The default comes from Sensitivity.defaultThreshold and is computed on every call.
     */
    public static int getSensitivity() {
        return PreferenceStore.getIntPref("c_s_sens", Sensitivity.defaultThreshold());
    }

    public static void setSensitivity(int sensitivity) {
        PreferenceStore.putIntPref("c_s_sens", sensitivity);
    }

    public static boolean isShowTopBar() {
        return PreferenceStore.getBooleanPref("c_s_t_b", true);
    }

    public static void setShowTopBar(boolean topBar) {
        PreferenceStore.putBooleanPref("c_s_t_b", topBar);
    }

    public static boolean isSearchEnabled() {
        return PreferenceStore.getBooleanPref("c_s_s_e", false);
    }

    public static void setSearchEnabled(boolean enable) {
        PreferenceStore.putBooleanPref("c_s_s_e", enable);
    }

    /**
     * maybeShowRateDialog returns false while this is false, so the rate prompt never appears.
     */
    public static boolean isShowMaskPrompt() {
        return PreferenceStore.getBooleanPref("c_n_s_m_p", true);
    }

    public static void setShowMaskPrompt(boolean prompt) {
        PreferenceStore.putBooleanPref("c_n_s_m_p", prompt);
    }

    /**
     * Uses PreferenceStore when AppContextHolder holds a context; otherwise it reads the given
     * context's default SharedPreferences under the same key.
     */
    public static boolean isSyncEnabled(Context context) {
        if (AppContextHolder.getAppContext() != null) {
            return PreferenceStore.getBooleanPref("c_s_s", false);
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("c_s_s", false);
    }

    /**
     * Writes by the same route isSyncEnabled picks, so a read and a write made in the same state
     * agree.
     */
    public static void setSyncEnabled(Context context, boolean enable) {
        if (AppContextHolder.getAppContext() != null) {
            PreferenceStore.putBooleanPref("c_s_s", enable);
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("c_s_s", enable).apply();
    }

    /**
     * With no stored export format, falls back to the default format setting, which itself
     * defaults to JPG.
     */
    @NonNull
    public static String getExportFormat() {
        return PreferenceStore.getStringPref("e_i_fmat", getDefaultFormat());
    }

    public static void setExportFormat(@NonNull String format) {
        PreferenceStore.putStringPref("e_i_fmat", format);
    }

    /**
     * getDefaultQuality runs before the lookup even when an export quality is stored, so a
     * non-numeric default quality string throws here too.
     */
    public static int getExportQuality() {
        return PreferenceStore.getIntPref("e_i_qaty", getDefaultQuality());
    }

    public static void setExportQuality(int quality) {
        PreferenceStore.putIntPref("e_i_qaty", quality);
    }

    public static int getExportSize() {
        return PreferenceStore.getIntPref("e_s_size", 0);
    }

    public static void setExportSize(int size) {
        PreferenceStore.putIntPref("e_s_size", size);
    }

    public static boolean isReuseLastFile() {
        return PreferenceStore.getBooleanPref("s_l_f_b", false);
    }

    public static void setReuseLastFile(boolean reuse) {
        PreferenceStore.putBooleanPref("s_l_f_b", reuse);
    }

    public static boolean isAutoSave() {
        return PreferenceStore.getBooleanPref("s_auto_s", true);
    }

    public static void setAutoSave(boolean isAutoSave) {
        PreferenceStore.putBooleanPref("s_auto_s", isAutoSave);
    }

    /**
     * Null when nothing is stored, including after setSavedUri received an empty value.
     */
    public static String getSavedUri() {
        return PreferenceStore.getStringPref("s_u", null);
    }

    /**
     * An empty or null uri removes the key rather than storing an empty string.
     */
    public static void setSavedUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            PreferenceStore.removePref("s_u");
        } else {
            PreferenceStore.putStringPref("s_u", uri);
        }
    }

    /**
     * The default prefix is AppConstants.defaultName.
     */
    public static String getSavePrefix() {
        return PreferenceStore.getStringPref("s_pre", AppConstants.defaultName);
    }

    public static void setSavePrefix(String prefix) {
        PreferenceStore.putStringPref("s_pre", prefix);
    }

    /**
     * The stored int is an index into Layout.Alignment.values(), 0 being ALIGN_NORMAL; a negative
     * or too-large value throws ArrayIndexOutOfBoundsException.
     */
    public static Layout.Alignment getTextAlignment() {
        return Layout.Alignment.values()[PreferenceStore.getIntPref("t_a_m", 0)];
    }

    /**
     * Expects an index matching the one getTextAlignment reads, not the enum itself.
     */
    public static void setTextAlignment(int alignment) {
        PreferenceStore.putIntPref("t_a_m", alignment);
    }

    public static boolean isTextUnderline() {
        return PreferenceStore.getBooleanPref("t_a_u", false);
    }

    public static void setTextUnderline(boolean enable) {
        PreferenceStore.putBooleanPref("t_a_u", enable);
    }

    /**
     * Stored as a StatusBarMode ordinal with FULLSCREEN's ordinal as the default, so reordering
     * that enum changes what saved values mean.
     */
    public static int getScreenBarMode() {
        return PreferenceStore.getIntPref("e_s_bar", StatusBarMode.FULLSCREEN.ordinal());
    }

    public static void setScreenBarMode(int status) {
        PreferenceStore.putIntPref("e_s_bar", status);
    }

    public static String getLanguage() {
        return PreferenceStore.getStringPref("language", "");
    }

    public static void setLanguage(@NonNull String localeTag) {
        PreferenceStore.putStringPref("language", localeTag);
    }

    public static int getMenuType() {
        return PreferenceStore.getIntPref("m_t", 1);
    }

    public static void setMenuType(int type) {
        PreferenceStore.putIntPref("m_t", type);
    }

    public static String getMenuShape() {
        return PreferenceStore.getStringPref("m_sh", "m_s_pi");
    }

    public static void setMenuShape(@NonNull String shapeType) {
        PreferenceStore.putStringPref("m_sh", shapeType);
    }

    public static int getMenuSize() {
        return PreferenceStore.getIntPref("m_s", 15);
    }

    public static void setMenuSize(int menuSize) {
        PreferenceStore.putIntPref("m_s", menuSize);
    }

    public static String getMenuTextStyle() {
        return PreferenceStore.getStringPref("m_t_19", "m_t_p");
    }

    public static void setMenuTextStyle(@NonNull String textStyle) {
        PreferenceStore.putStringPref("m_t_19", textStyle);
    }

    /**
     * The default follows SystemUiUtils.isLargeScreen until a value is stored.
     */
    public static boolean isLandscape() {
        return PreferenceStore.getBooleanPref("landscape", SystemUiUtils.isLargeScreen());
    }

    public static void setLandscape(boolean flag) {
        PreferenceStore.putBooleanPref("landscape", flag);
    }

    public static int getFontSize() {
        return PreferenceStore.getIntPref("f_s", 48);
    }

    public static void setFontSize(int fontSize) {
        PreferenceStore.putIntPref("f_s", fontSize);
    }

    public static int getFontColor() {
        return PreferenceStore.getIntPref("f_c", -16777216);
    }

    public static void setFontColor(int fontColor) {
        PreferenceStore.putIntPref("f_c", fontColor);
    }

    public static int getFontAlpha() {
        return PreferenceStore.getIntPref("f_a", 170);
    }

    public static void setFontAlpha(int fontAlpha) {
        PreferenceStore.putIntPref("f_a", fontAlpha);
    }

    public static int getStrokeColor() {
        return PreferenceStore.getIntPref("s_c", -65536);
    }

    public static void setStrokeColor(int strokeColor) {
        PreferenceStore.putIntPref("s_c", strokeColor);
    }

    public static int getStrokeSize() {
        return PreferenceStore.getIntPref("s_s", 5);
    }

    public static void setStrokeSize(int strokeSize) {
        PreferenceStore.putIntPref("s_s", strokeSize);
    }

    public static int getStrokeAlpha() {
        return PreferenceStore.getIntPref("s_alpha", 255);
    }

    public static void setStrokeAlpha(int strokeAlpha) {
        PreferenceStore.putIntPref("s_alpha", strokeAlpha);
    }

    public static int getStrokeShade() {
        return PreferenceStore.getIntPref("s_c_d", 208);
    }

    public static void setStrokeShade(int strokeShade) {
        PreferenceStore.putIntPref("s_c_d", strokeShade);
    }

    /**
     * Stored as a ShapeType name, RECTANGLE by default.
     */
    @NonNull
    public static String getShapeType() {
        return PreferenceStore.getStringPref("s_t", ShapeType.RECTANGLE.name());
    }

    public static void setShapeType(@NonNull String shapeType) {
        PreferenceStore.putStringPref("s_t", shapeType);
    }

    public static boolean isShowNewSaveTip() {
        return PreferenceStore.getBooleanPref("n_s_s_t", false);
    }

    public static void setShowNewSaveTip(boolean isShow) {
        PreferenceStore.putBooleanPref("n_s_s_t", isShow);
    }

    /**
     * Before Nougat this is false whatever is stored.
     */
    public static boolean isStitchScreenEnabled() {
        if (DeviceSupport.isNougatOrLater()) {
            return PreferenceStore.getBooleanPref("stich_scr_enable", false);
        }
        return false;
    }

    public static void setStitchScreenEnabled(boolean enable) {
        PreferenceStore.putBooleanPref("stich_scr_enable", enable);
    }

    /**
     * Returns 0 when stitching is off. A stored 2 is rewritten as 1 while isNetworkReady is false,
     * so it stays 1 afterwards; for example, stored 2 and not ready returns 1 and leaves stitching
     * enabled.
     */
    public static int getStitchScrollMode() {
        if (ConfigUtil.isStitchScreenEnabled()) {
            int mode = PreferenceStore.getIntPref("stich_scr_mod", 1);
            if (mode == 2 && !AppConfigUtils.isNetworkReady()) {
                setStitchScrollMode(1);
                Log.logInfo("ConfigUtil", "status changed, reset scroll mode");
                return 1;
            }
            return mode;
        }
        return 0;
    }

    /**
     * Also toggles stitching: a positive mode enables it and 0 or below disables it, so after
     * setStitchScrollMode(0) getStitchScrollMode returns 0.
     */
    public static void setStitchScrollMode(int mode) {
        PreferenceStore.putIntPref("stich_scr_mod", mode);
        ConfigUtil.setStitchScreenEnabled(mode > 0);
    }

    /**
     * Before Nougat the direction is fixed at 1.
     */
    public static int getStitchDirection() {
        if (DeviceSupport.isNougatOrLater()) {
            return PreferenceStore.getIntPref("stich_drc", 1);
        }
        return 1;
    }

    public static void setStitchDirection(int mode) {
        PreferenceStore.putIntPref("stich_drc", mode);
    }

    public static int getTextMode() {
        return PreferenceStore.getIntPref("tme", -1);
    }

    public static void setTextMode(int type) {
        PreferenceStore.putIntPref("tme", type);
    }

    /**
     * The key itself comes from AppConstants.formatKeyProvider, so the value is shared with
     * anything else using that key.
     */
    @NonNull
    public static String getDefaultFormat() {
        return PreferenceStore.getStringPref(AppConstants.formatKeyProvider.getValue(), "JPG");
    }

    public static void setDefaultFormat(@NonNull String format) {
        PreferenceStore.putStringPref(AppConstants.formatKeyProvider.getValue(), format);
    }

    /**
     * Stored as a string and parsed, 90 by default; a non-numeric stored string throws
     * NumberFormatException.
     */
    public static int getDefaultQuality() {
        return Integer.parseInt(PreferenceStore.getStringPref(AppConstants.qualityKeyProvider.getValue(), "90"));
    }

    /**
     * Takes a string to match the string storage that getDefaultQuality parses.
     */
    public static void setDefaultQuality(@NonNull String quality) {
        PreferenceStore.putStringPref(AppConstants.qualityKeyProvider.getValue(), quality);
    }
}
