/*
 * Pairs a uri with an observable lock flag that starts false.
 */
package app.capture2;

import android.net.Uri;

import androidx.databinding.ObservableBoolean;

public class UriHolder {
    public Uri uri;
    public ObservableBoolean lock = new ObservableBoolean();

    public UriHolder(Uri uri) {
        this.uri = uri;
    }
}
