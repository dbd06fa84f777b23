/*
 * Shows a capture preview dialog for a MediaItem passed in the launching Intent under the "data"
 * extra. Launcher builds and starts that Intent. handleIntent reads the item and finishes the
 * activity when it is missing. Otherwise it calls w3 on any dialog already under the
 * CapturePreviewDialog tag, then passes a new dialog for the item to I3 with the fragment manager
 * and that tag. handleIntent runs on first creation, on restore when no usable dialog came back,
 * after every new intent and after every configuration change.
 */
package pro.capture.screenshot.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import model.MediaItem;

import app.editor.panel.CapturePreviewDialog;

import app.util.ActivityUtilKt;
import app.util.Log;
import app.core.AppMiscUtil;

public final class CaptureActivity extends BasePermissionActivity {
    public static final Launcher launcher = new Launcher();

    public static final class Launcher {
        public Launcher() {
        }

        /**
         * Returns the constant Unit.INSTANCE, which lets this serve as the
         * Function1 in launch. Its only effect is the extra put on the intent passed in.
         */
        public static final Unit putMediaItem(MediaItem mediaItem, Intent intent) {
            intent.putExtra("data", mediaItem);
            return Unit.INSTANCE;
        }

        public final void launch(Context context, final MediaItem mediaItem) {
            Function1<Intent, Unit> addExtras = target -> putMediaItem(mediaItem, target);
            Intent intent = new Intent(context, CaptureActivity.class);
            addExtras.invoke(intent);
            ActivityUtilKt.startActivitySafely(context, intent);
        }

    }

    @Override
    public boolean allowsBackPress() {
        return true;
    }

    @Override
    public boolean canDismiss() {
        return true;
    }

    public final void handleIntent(Intent intent) {
        // A null intent and an absent extra both give null, so either one closes the activity with
        // a log line.
        MediaItem captureItem = intent != null ? (MediaItem) intent.getParcelableExtra("data") : null;
        if (captureItem == null) {
            Log.logInfo(AppMiscUtil.getClassName(CaptureActivity.class), "invalid intent");
            finish();
            return;
        }
        String previewTag = AppMiscUtil.getClassName(CapturePreviewDialog.class);
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(previewTag);
        // The instanceof test also yields null when no fragment has the tag, so w3 is called only
        // on a real CapturePreviewDialog.
        CapturePreviewDialog previewDialog = existingFragment instanceof CapturePreviewDialog ? (CapturePreviewDialog) existingFragment : null;
        if (previewDialog != null) {
            previewDialog.dismiss();
        }
        CapturePreviewDialog.Companion.newInstance(captureItem).show(getSupportFragmentManager(), previewTag);
        Log.logInfo(AppMiscUtil.getClassName(CaptureActivity.class), "CapturePreview, handleIntent");
    }

    public static final void startCapture(Context context, MediaItem mediaItem) {
        launcher.launch(context, mediaItem);
    }

    @Override
    public boolean isSplashPage() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Re-runs handleIntent with the current intent, so every configuration change creates a
        // new dialog from the stored item.
        handleIntent(getIntent());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Fragment capturePreviewFragment = getSupportFragmentManager().findFragmentByTag(AppMiscUtil.getClassName(CapturePreviewDialog.class));
        // Handles the intent on a fresh start, or on restore when no dialog was restored or the
        // restored one has no arguments. A restored dialog that kept its arguments is left alone,
        // so no second dialog is added.
        if (bundle == null || (capturePreviewFragment != null ? capturePreviewFragment.getArguments() : null) == null) {
            handleIntent(getIntent());
        }
        Log.infoDefault("CapturePreview, onCreate");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs before handleIntent so that later getIntent calls, such as the one in
        // onConfigurationChanged, see the newest item.
        setIntent(intent);
        handleIntent(intent);
    }
}
