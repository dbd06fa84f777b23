/*
 * PDF export progress: a percentage, plus the output uri on the final value.
 */
package app.bitmap;

import android.net.Uri;

public class ExportProgress {
    public final int progress;
    public final Uri uri;

    public ExportProgress(int progress, Uri uri) {
        this.progress = progress;
        this.uri = uri;
    }
}
