/*
 * Captures an activity, a name, an intent and a result callback so that running it later forwards
 * all four, unchanged, to MediaRequestActivity.onPermissionDenied.
 */
package app.imageedit;

import android.content.Intent;

import ipc.IpcResultCallback;

public final class ActionRunnable implements Runnable {
    public final MediaRequestActivity owner;
    public final String name;
    public final Intent intent;
    public final IpcResultCallback callback;

    public ActionRunnable(MediaRequestActivity mediaRequestActivity, String str, Intent intent, IpcResultCallback ipcResultCallback) {
        this.owner = mediaRequestActivity;
        this.name = str;
        this.intent = intent;
        this.callback = ipcResultCallback;
    }

    @Override
    public final void run() {
        MediaRequestActivity.onPermissionDenied(this.owner, this.name, this.intent, this.callback);
    }
}
