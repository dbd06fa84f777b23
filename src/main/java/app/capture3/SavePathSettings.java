/*
 * Stores and returns save-related settings for a FileRequestCallback, mapping each accessor onto
 * ConfigUtil values or the PreferenceStore keys us_t and s_d_n exactly as each body shows. The
 * save directory depends on the SDK: from API 30 it is a Pictures-based path from
 * AppConfigUtils.buildKey, and below that it is the stored s_d_n directory, checked against
 * storage roots in resolveSavePath.
 */
package app.capture3;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import app.request.FileRequestCallback;
import app.request.RequestOptions;
import app.core.FeatureFlags;
import app.core.ConfigUtil;
import lookup.ServiceLocator;
import app.util.AppConfigUtils;
import app.util.Log;
import app.util.PreferenceStore;
import app.util.SdkVersion;
import app.util.StoragePaths;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public class SavePathSettings implements FileRequestCallback {

    @Override
    public String getTitle() {
        return ConfigUtil.getLanguage();
    }

    @Override
    public void putString(String mime, String prefix) {
        Intrinsics.checkNotNullParameter(mime, "mime");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        // Only the prefix is stored.
        ConfigUtil.setPrefix(prefix);
    }

    @Override
    public void setMimeType(String mimeType) {
        ConfigUtil.setLanguage(mimeType);
    }

    @Override
    public String getMimeType() {
        return ConfigUtil.getSaveUri();
    }

    @Override
    public void setFileName(String s) {
        PreferenceStore.putStringPref("us_t", s);
    }

    @Override
    public void setUri(Uri uri) {
        ConfigUtil.setSaveUri(uri != null ? uri.toString() : null);
    }

    @Override
    public String resolveName(String mime) {
        Intrinsics.checkNotNullParameter(mime, "mime");
        // The same stored prefix is returned for every mime type.
        return ConfigUtil.getPrefix();
    }

    @Override
    public String getPath(String s) {
        return "";
    }

    @Override
    public void setType(int textMode) {
        ConfigUtil.setTimeMode(textMode);
    }

    @Override
    public void setName(String name) {
        // An empty or null name clears s_d_n, so resolveSavePath falls back to the default. From
        // API 30 a non-empty name throws IllegalStateException; below API 30 it is stored.
        if (TextUtils.isEmpty(name)) {
            PreferenceStore.removePref("s_d_n");
        } else if (SdkVersion.isSdkAtLeast(30)) {
            throw new IllegalStateException("not support for R");
        } else {
            PreferenceStore.putStringPref("s_d_n", name);
        }
    }

    @Override
    public String getSuffix(String mime) {
        if (SdkVersion.isSdkAtLeast(30)) {
            String path = AppConfigUtils.buildKey(Environment.DIRECTORY_PICTURES);
            Intrinsics.checkNotNullExpressionValue(path, "getExtDirPath(...)");
            return path;
        } else {
            return resolveSavePath();
        }
    }

    @Override
    public String getFileName() {
        return PreferenceStore.getStringPref("us_t", "");
    }

    @Override
    public int getPosition() {
        return ConfigUtil.getTimeMode();
    }

    /**
     * Starts from the stored s_d_n directory, which defaults to AppConfigUtils.getSecretKey(). The
     * path is reset when it lies within a storage root while the external SD feature is off, or
     * when it is a storage root itself. For example, with the feature on, a directory inside a
     * root is kept, but the root itself is reset.
     */
    public final String resolveSavePath() {
        String defaultPath = AppConfigUtils.getSecretKey();
        Context context = ServiceLocator.get(RequestOptions.class).getContext();
        String savedPath = PreferenceStore.getStringPref("s_d_n", defaultPath);
        File dir = new File(savedPath);
        boolean onExtSd = StoragePaths.isInStorageRoot(context, dir);
        boolean isExtRootDir = onExtSd && StoragePaths.isStorageRoot(context, dir);
        boolean needReset = (!FeatureFlags.isExternalSdCardEnabled() && onExtSd) || isExtRootDir;
        if (needReset) {
            Log.logInfo("AppConfigService", "reset save path, cause by: isOnExtSd: %s, isExtRootDir: %s", true, isExtRootDir);
            // The reset clears s_d_n through the registered FileRequestCallback's setName(null),
            // so the stored choice is discarded rather than only bypassed for this call.
            ServiceLocator.get(FileRequestCallback.class).setName(null);
            Intrinsics.checkNotNull(defaultPath);
            return defaultPath;
        }
        Intrinsics.checkNotNull(savedPath);
        return savedPath;
    }
}
