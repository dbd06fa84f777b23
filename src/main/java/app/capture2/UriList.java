/*
 * An immutable reference to a private copy of the uri list.
 */
package app.capture2;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class UriList {
    public final List<Uri> uris;

    public UriList(List<Uri> uris) {
        // Copying means later edits to the caller's list are not seen here.
        this.uris = new ArrayList<>(uris);
    }
}
