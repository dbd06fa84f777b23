/*
 * Carries one save result (state, progress, a uri, an optional uri list and an error) through
 * ProgressTracker's Handler until it is broadcast.
 */
package savemedia;

import android.net.Uri;

import java.util.List;

public class SaveMessage {
    public int state;
    public Uri uri;
    public int progress;

    /**
     * Left null by the three-argument constructor.
     */
    public List<Uri> uris;
    public Throwable error;

    public SaveMessage(int state, int progress, Uri uri) {
        this.state = state;
        this.uri = uri;
        this.progress = progress;
    }

    public SaveMessage(int state, int progress, Uri uri, List<Uri> uris) {
        this(state, progress, uri);
        this.uris = uris;
    }
}
