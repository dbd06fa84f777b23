/*
 * RxJava consumer for one saved image. The list and index are fixed at construction, and each
 * emitted Uri is passed with them and the held activity to SplitEditActivity.relayImageSaved. The
 * list is kept as the caller's reference, not copied.
 */
package app.imageedit;

import android.net.Uri;

import java.util.List;

import io.reactivex.functions.Consumer;

import pro.capture.screenshot.activity.SplitEditActivity;

public final class UriResultConsumer implements Consumer {
    public final SplitEditActivity activity;
    public final List uris;
    public final int index;

    public UriResultConsumer(SplitEditActivity activity, List uris, int index) {
        this.activity = activity;
        this.uris = uris;
        this.index = index;
    }

    @Override
    public final void accept(Object uri) {
        SplitEditActivity.relayImageSaved(activity, uris, index, (Uri) uri);
    }
}
