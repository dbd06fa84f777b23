/*
 * Kotlin one-argument function that casts its argument to Intent and returns what
 * CaptureActivity.Companion.putMediaItem produces from the held PreviewItem and that intent. A
 * non-Intent argument throws ClassCastException.
 */
package app.imageedit;

import android.content.Intent;

import kotlin.jvm.functions.Function1;

import app.capture2.PreviewItem;

import pro.capture.screenshot.activity.CaptureActivity;

public final class CaptureIntentMapper implements Function1 {
    public final PreviewItem launcher;

    public CaptureIntentMapper(PreviewItem launcher) {
        this.launcher = launcher;
    }

    @Override
    public final Object invoke(Object intent) {
        return CaptureActivity.Companion.putMediaItem(launcher, (Intent) intent);
    }
}
