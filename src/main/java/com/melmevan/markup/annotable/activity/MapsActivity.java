/*
 * Shows a Google map and centres it on the device location or on a place picked through Places
 * autocomplete search; map taps drop markers. On the done item it snapshots the map, saves the
 * snapshot as an image and returns its uri to the caller. Location fixes come from a
 * LocationClient and are shifted by CoordinateTransform. They then reach the map's my-location
 * layer, because the activity registers itself as the map's LocationSource. A capture runs
 * map.snapshot, then a background ImageSaveTask, and ends in stageCallback, which sets the result
 * and finishes. releaseResources tears down the dialog and subscription on save, error, cancel and
 * destroy.
 */
package com.melmevan.markup.annotable.activity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import app.util.AppConfigUtils;
import app.util.ConfigUtils;
import app.util.Log;
import app.util.PermissionUtils;
import app.util.ToastUtils;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melmevan.markup.annotable.R;

import app.menu.MenuUtil;

import app.capture2.BitmapHolder;
import app.capture2.ImageCrop;
import app.capture2.TextStyle;

import listeners.BitmapConsumer;
import listeners.CancelListener;
import listeners.ErrorConsumer;
import listeners.SaveResultConsumer;

import geolocation.LocationClient;
import geolocation.LocationListener;
import geolocation.LocationPriority;

import app.widget2.LoadingDialog;

import pro.capture.screenshot.databinding.ActivityMapsBinding;

import coordinates.CoordinateTransform;

import app.export.ImageSaveTask;

import io.reactivex.Observable;

import app.imageedit.BaseInflateActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * google map activity
 */
public class MapsActivity extends BaseInflateActivity<ActivityMapsBinding>
        implements LocationSource, OnMapReadyCallback,
        GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener,
        LocationListener, GoogleMap.OnMyLocationButtonClickListener {

    /**
     * Null until onMapReady; each method that uses it checks for null first.
     */
    public GoogleMap map;
    /**
     * Set by the map through activate and cleared by deactivate; handleLocation forwards each
     * transformed fix to it.
     */
    public OnLocationChangedListener locationListener;
    /**
     * Created lazily by requestCurrentLocation, and only once coarse location permission is
     * granted.
     */
    public LocationClient locationClient;
    /**
     * Set when the my-location button is pressed with no known location, so that the next live fix
     * moves the camera; handleLocation clears it.
     */
    public boolean moveCameraOnNextFix;
    /**
     * True from requestUpdates until the first onLocationChanged or until updates stop. While true, further requests
     * only show a toast.
     */
    public boolean locationRequested;

    /**
     * Subscription of the latest save pipeline, disposed in releaseResources.
     */
    public Disposable disposable;
    /**
     * Created on the first capture and reused for later captures.
     */
    public LoadingDialog progressDialog;

    // Entry points used by the listener classes.
    public static void onSnapError(MapsActivity activity, Throwable e) {
        activity.handleSnapError(e);
    }

    public static void onProgressCancel(MapsActivity activity, DialogInterface dialog, int which) {
        activity.onCaptureCancelled(dialog, which);
    }

    public static void onImageSaved(MapsActivity activity, ImageCrop crop) {
        activity.onCaptureSaved(crop);
    }

    public static void onSnapshotReady(MapsActivity activity, Bitmap bitmap) {
        // A ready snapshot goes straight into the save pipeline.
        activity.compressBitmapAsync(bitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map_fragment);
        if (mapFragment != null) {
            // getMapAsync delivers the map to onMapReady; without the fragment the map never
            // arrives and map stays null.
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuUtil.inflate(getMenuInflater(), this, R.menu.menu_map, menu);
        // Search is shown only when the config flag map_search is true.
        if (!ConfigUtils.getBoolean("map_search")) {
            menu.findItem(R.id.map_search).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Dismisses the progress dialog and disposes any running save, so the save result is not
        // delivered after destruction.
        releaseResources();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.map_search) {
            try {
                {
                    // Places must be initialised with the API key before the autocomplete intent
                    // is built; the check avoids initialising again on later searches.
                    if (!Places.isInitialized()) {
                        Places.initialize(getApplicationContext(), getString(R.string.google_maps_key));
                    }

                    // Only name and coordinates are requested; onActivityResult uses exactly these
                    // for the marker title and the camera.
                    List<Place.Field> fields = Arrays.asList(Place.Field.NAME, Place.Field.LAT_LNG);
                    // Start the autocomplete intent.
                    Intent intent = new Autocomplete.IntentBuilder(
                            AutocompleteActivityMode.FULLSCREEN, fields)
                            .build(this);
                    // 1002 is matched again in onActivityResult to recognise the search result.
                    startActivityForResult(intent, 1002);
                }
            } catch (Exception e) {

            }
        } else if (i == R.id.map_done) {
            if (map != null) {
                if (progressDialog == null) {
                    progressDialog = new LoadingDialog(this, getString(R.string.capturing_screen) + "...",
                            new CancelListener(this));
                }
                // The snapshot is asynchronous. The dialog is shown right after the request and
                // stays up until the save succeeds, fails or is cancelled.
                map.snapshot(new SaveResultConsumer(this));
                progressDialog.show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // This also clears locationRequested, so a new request can start once the activity is
        // visible again.
        stopLocationUpdates();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean consumed = false;
        if (locationClient != null) {
            // The location client sees each result first, for its own requests; only results it
            // does not consume reach the search branch or super.
            consumed = locationClient.handleActivityResult(requestCode, resultCode, data);
        }
        if (!consumed) {
            // A search result with another result code or no data falls through to super.
            if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                LatLng latLng = place.getLatLng();
                if (latLng != null) {
                    moveCamera(latLng.latitude, latLng.longitude);
                    addPlaceMarker(latLng, place);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public final void stopLocationUpdates() {
        if (locationClient != null) {
            locationClient.stop();
        }
        locationRequested = false;
    }

    /**
     * Fields are not cleared, so repeated calls just dismiss and dispose again.
     */
    public final void releaseResources() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public final void addPlaceMarker(LatLng position, Place place) {
        if (map != null) {
            // Flat markers lie against the map surface and rotate with it.
            MarkerOptions options = new MarkerOptions().position(position).flat(true);
            if (place != null && place.getName() != null) {
                options.title(place.getName());
            }
            Marker marker = map.addMarker(options);
            // Tests the options title, so only titled markers, which come from search, get hideInfoWindow().
            if (!TextUtils.isEmpty(options.getTitle())) {
                marker.hideInfoWindow();
            }
        }
    }

    public final void moveCamera(double latitude, double longitude) {
        // Jumps without animation to zoom level 15.
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,
                    longitude), 15));
        }
    }

    @Override
    public void onPermissionsGranted() {
        // Reached after a granted permission request; starts location updates the same way map
        // start-up does.
        requestCurrentLocation(false);
    }

    @Override
    public void denyPermission() {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnMyLocationButtonClickListener(this);
        map.setOnMapClickListener(this);
        map.setOnMarkerClickListener(this);

        // With the activity as location source, the my-location layer shows only fixes pushed
        // through handleLocation, after transformation.
        map.setLocationSource(this);
        map.setMyLocationEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(true);

        // Asks for location at once; without permission this does nothing, since fromButton is
        // false.
        requestCurrentLocation(false);
    }

    /**
     * Keeps at most one update request outstanding. Without coarse location permission it prompts
     * only when fromButton is true, so map start-up never prompts. With permission it creates the
     * client once; while a request is outstanding, another call only shows a positioning toast.
     * Otherwise it requests high-accuracy updates and immediately handles the last known location
     * with update true, so the camera jumps there if one exists.
     */
    public final void requestCurrentLocation(boolean fromButton) {
        if (PermissionUtils.isPermissionGranted("android.permission.ACCESS_COARSE_LOCATION")) {
            if (locationClient == null) {
                locationClient = new LocationClient(getApplicationContext(), getSupportFragmentManager());
                locationClient.init(getApplicationContext());
            }

            if (locationRequested) {
                ToastUtils.showShortToast(getString(R.string.e_positioning) + "...");
            } else {
                locationRequested = true;
                locationClient.requestUpdates(this, LocationPriority.HIGH_ACCURACY, false);

                Location lastLocation = locationClient.getLastLocation();
                handleLocation(lastLocation, true);
            }
        } else {
            if (fromButton) {
                requestPermissions(Collections.singletonList("android.permission.ACCESS_COARSE_LOCATION"));
            }
        }
    }

    @Override
    public void onMapClick(LatLng point) {
        addPlaceMarker(point, null);
    }

    @Override
    public void onLocationChanged(Location location) {
        // A fix ends the outstanding request, so a later button press may request again.
        locationRequested = false;
        handleLocation(location, false);

        if (AppConfigUtils.isDebugMode()) {
            ToastUtils.showShortToast("onLocationUpdated: " + location);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true suppresses the map's default marker handling, so only the info window
        // opens.
        marker.showInfoWindow();
        return true;
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
    }

    @Override
    public void deactivate() {
        locationListener = null;
    }

    /**
     * Ignores null fixes. The location is transformed in place. The camera then moves if update is
     * true or moveCameraOnNextFix is set, and only a live fix (update false) clears the flag.
     * Example: a button press with no location sets the flag; the last-known fix moves the camera
     * with update true and leaves the flag set; the first live fix moves it again and clears the
     * flag. Last, the fix goes to the map's location layer.
     */
    public final void handleLocation(Location location, boolean update) {
        if (location != null) {
            applyCoordinateOffset(location);

            if (update || moveCameraOnNextFix) {
                if (!update) {
                    moveCameraOnNextFix = false;
                }
                moveCamera(location.getLatitude(), location.getLongitude());
            }
            if (locationListener != null) {
                locationListener.onLocationChanged(location);
            }
        }
    }

    /**
     * Mutates the given Location: index 0 of the transform result becomes the latitude and index 1
     * the longitude, so callers see the converted values afterwards.
     */
    public final void applyCoordinateOffset(Location location) {
        double[] latLng = CoordinateTransform.transform(location.getLatitude(), location.getLongitude());
        location.setLatitude(latLng[0]);
        location.setLongitude(latLng[1]);
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // A location already on the map centres the camera directly. Otherwise the flag lets the
        // coming fix move the camera, and the request may prompt for permission.
        if (map != null && map.getMyLocation() != null) {
            Location location = map.getMyLocation();
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
        } else {
            moveCameraOnNextFix = true;
            requestCurrentLocation(true);
        }
        // Returning true stops the map's default centring, since the camera is handled here.
        return true;
    }

    /**
     * A non-OK code or a null uri ends as RESULT_CANCELED with a save-failed toast. Success puts
     * the uri under the i_p extra. Both paths finish the activity.
     */
    public final void stageCallback(int resultCode, Uri filename) {
        if (resultCode == RESULT_OK && filename != null) {
            Intent data = new Intent();
            data.putExtra("i_p", filename);
            setResult(resultCode, data);
        } else {
            setResult(RESULT_CANCELED);
            ToastUtils.showToast(R.string.save_fail);
        }
        finish();
    }

    public final void compressBitmapAsync(Bitmap bitmap) {
        // A null bitmap or a destroyed activity skips saving.
        if (bitmap != null && !isDestroyed()) {
            // Encoding runs on the io scheduler, and the result or error comes back on the main
            // thread, where the activity can set its result and finish.
            disposable = Observable.just(new BitmapHolder(bitmap))
                    .map(new ImageSaveTask(new TextStyle(100, "JPG")))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BitmapConsumer(this), new ErrorConsumer(this));
        }
    }

    public final void onCaptureSaved(ImageCrop crop) {
        stageCallback(RESULT_OK, crop.uri);
        releaseResources();
    }

    public final void handleSnapError(Throwable throwable) {
        Log.errorWithThrowable(throwable, "map snap error");
        // Passing null routes through the failure branch, so the caller gets RESULT_CANCELED and a
        // save-failed toast.
        stageCallback(RESULT_CANCELED, null);
        releaseResources();
    }

    public final void onCaptureCancelled(DialogInterface dialog, int which) {
        // Cancelling only hides the dialog and drops the save subscription; the activity stays
        // open.
        releaseResources();
    }
}
