package app.imageedit;

import android.content.Intent;

import functions.Consumer;

import app.capture2.PreviewItem;

import pro.capture.screenshot.activity.CaptureActivity;

/**
 * Passes each intent and the captured PreviewItem to CaptureActivity.Companion.putMediaItem and
 * returns its result.
 */
public final class CaptureIntentMapper implements Consumer {
    public final PreviewItem launcher;

    public CaptureIntentMapper(PreviewItem launcher) {
        this.launcher = launcher;
    }

    @Override
    public final Object accept(Object intent) {
        return CaptureActivity.Companion.putMediaItem(launcher, (Intent) intent);
    }
}
