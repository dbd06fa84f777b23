/*
 * One-shot layout listener. It waits for a view's next layout, then asks the markup activity to
 * load the image at that view's size.
 */
package com.melmevan.markup.annotable.activity;

import android.net.Uri;
import android.view.View;

import app.capture2.ImageEntry;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final Uri imageUri;
    public final MarkupActivity activity;

    public LayoutChangeListener(Uri imageUri, MarkupActivity activity) {
        this.imageUri = imageUri;
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        // Removing itself first makes the load run only once, even though layout changes keep
        // firing.
        v.removeOnLayoutChangeListener(this);
        // Width and height are read after layout, so they are the view's real size rather than
        // zero.
        ImageEntry entry = new ImageEntry(imageUri, v.getWidth(), v.getHeight());
        MarkupActivity.loadImageRequest(activity, entry);
    }
}
