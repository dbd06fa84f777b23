package model;

import android.net.Uri;

import androidx.databinding.ObservableBoolean;

/**
 * One screenshot of the list: its uri and the check state that the cell shows. The state object
 * is kept per uri by the list's view model, so a reload keeps the check marks.
 */
public class ScreenshotItem {
    public final Uri uri;
    public final ObservableBoolean selected;

    public ScreenshotItem(Uri uri, ObservableBoolean selected) {
        this.uri = uri;
        this.selected = selected;
    }

    public Uri getUri() {
        return uri;
    }

    public ObservableBoolean getSelected() {
        return selected;
    }
}
