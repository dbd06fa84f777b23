/*
 * Google Maps snapshot callback that forwards the ready bitmap, with the MapsActivity given at
 * construction, to a static handler of that class.
 */
package listeners;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;

import com.melmevan.markup.annotable.activity.MapsActivity;

/**
 * Receives the map's snapshot bitmap.
 */
public final class SaveResultConsumer implements GoogleMap.SnapshotReadyCallback {
    public final MapsActivity activity;

    public SaveResultConsumer(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        MapsActivity.onSnapshotReady(activity, bitmap);
    }
}
