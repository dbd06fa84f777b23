/*
 * Progress event holding a percentage and an output URI; PdfExport sets the URI only on its final
 * event.
 */
package app.export;

import android.net.Uri;

public class ProgressUpdate {
    public final int progress;
    public final Uri uri;

    public ProgressUpdate(int progress, Uri uri) {
        this.progress = progress;
        this.uri = uri;
    }
}
