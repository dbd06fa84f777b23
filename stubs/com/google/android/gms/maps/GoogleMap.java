// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps; the served SDK draws nothing and hands
// over no map without Google Play services): a plain background with the markers and the my-location dot,
// drawn on an equirectangular grid around the camera target. A tap adds nothing by itself: it reaches the
// marker or map click listener; the my-location button sits in the top right corner. snapshot() draws the
// view into a bitmap.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a flat tinted grid with red marker dots, a blue location dot and a white button, in place
 * of the map tiles the real map shows.
 */
public final class GoogleMap {
    final View view;
    private final UiSettings uiSettings = new UiSettings(this);
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private boolean myLocationEnabled;
    private LocationSource locationSource;
    private Location myLocation;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;

    GoogleMap(Context context) {
        view = new MapView(context);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        // The zoom is stored as given, while the real map clamps it to the zoom range it supports.
        zoom = update.zoom;
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    /**
     * No location permission is checked here, whereas the real map throws a SecurityException when
     * the layer is enabled without it.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        activateSource();
        view.invalidate();
    }

    /** The source is active while the my-location layer is on; its fixes place the blue dot. */
    public void setLocationSource(LocationSource source) {
        if (locationSource != null) {
            locationSource.deactivate();
        }
        // A null source leaves the layer with no fixes here, while the real map then falls back to
        // its default location provider.
        locationSource = source;
        activateSource();
    }

    private void activateSource() {
        if (myLocationEnabled && locationSource != null) {
            locationSource.activate(location -> {
                myLocation = location;
                view.invalidate();
            });
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Location getMyLocation() {
        return myLocationEnabled ? myLocation : null;
    }

    public void snapshot(SnapshotReadyCallback callback) {
        view.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                    Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        });
    }

    private final class MapView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        MapView(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            paint.setTextSize(14 * density);
        }

        /** Screen pixels per degree at the camera's zoom. */
        private float scale() {
            return (float) (256 * density * Math.pow(2, zoom) / 360);
        }

        private float x(LatLng point) {
            return getWidth() / 2f + (float) (point.longitude - target.longitude) * scale();
        }

        private float y(LatLng point) {
            return getHeight() / 2f - (float) (point.latitude - target.latitude) * scale();
        }

        private RectF button() {
            float size = 40 * density;
            return new RectF(getWidth() - size - 8 * density, 8 * density, getWidth() - 8 * density, 8 * density + size);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
            paint.setColor(Color.rgb(0xC8, 0xD4, 0xC0));
            float step = 10 * scale();
            if (step >= 8) {
                float left = getWidth() / 2f - (float) (target.longitude % 10) * scale();
                float top = getHeight() / 2f + (float) (target.latitude % 10) * scale();
                for (float x = left % step; x < getWidth(); x += step) {
                    canvas.drawLine(x, 0, x, getHeight(), paint);
                }
                for (float y = top % step; y < getHeight(); y += step) {
                    canvas.drawLine(0, y, getWidth(), y, paint);
                }
            }
            for (Marker marker : markers) {
                float x = x(marker.getPosition());
                float y = y(marker.getPosition());
                paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
                canvas.drawCircle(x, y - 12 * density, 8 * density, paint);
                if (marker.isInfoWindowShown()) {
                    paint.setColor(Color.BLACK);
                    canvas.drawText(marker.getTitle(), x - paint.measureText(marker.getTitle()) / 2, y - 26 * density, paint);
                }
            }
            if (getMyLocation() != null) {
                LatLng point = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                paint.setColor(Color.rgb(0x19, 0x76, 0xD2));
                canvas.drawCircle(x(point), y(point), 6 * density, paint);
            }
            if (myLocationEnabled && uiSettings.myLocationButtonEnabled) {
                paint.setColor(Color.WHITE);
                canvas.drawRect(button(), paint);
                paint.setColor(Color.rgb(0x19, 0x76, 0xD2));
                canvas.drawCircle(button().centerX(), button().centerY(), 6 * density, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            float ex = event.getX();
            float ey = event.getY();
            if (myLocationEnabled && uiSettings.myLocationButtonEnabled && button().contains(ex, ey)) {
                boolean handled = myLocationButtonClickListener != null
                        && myLocationButtonClickListener.onMyLocationButtonClick();
                if (!handled && getMyLocation() != null) {
                    moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), zoom));
                }
                return true;
            }
            for (int i = markers.size() - 1; i >= 0; i--) {
                Marker marker = markers.get(i);
                if (Math.hypot(ex - x(marker.getPosition()), ey - y(marker.getPosition()) + 12 * density) <= 12 * density) {
                    // With no listener, or a listener that returns false, only the info window
                    // opens, while the real map also moves the camera to the marker.
                    if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                        marker.showInfoWindow();
                    }
                    return true;
                }
            }
            if (mapClickListener != null) {
                mapClickListener.onMapClick(new LatLng(target.latitude - (ey - getHeight() / 2f) / scale(),
                        target.longitude + (ex - getWidth() / 2f) / scale()));
            }
            return true;
        }
    }
}
