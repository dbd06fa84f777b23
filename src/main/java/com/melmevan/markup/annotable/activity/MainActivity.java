/*
 * Home screen that routes each button to a capture or editing flow, logging the click through
 * Analytics first. The camera button writes a photo to a temporary file exposed through the
 * FileProvider authority and keeps its URI in pendingPhotoUri, so onActivityResult can open that
 * file in the editor once request code 17 returns OK. The markup and stitch buttons launch the
 * image picker with the editor class to open afterwards. onCreate creates the ObservableInt that
 * onPageSelected later writes, so page callbacks depend on onCreate having run.
 */
package com.melmevan.markup.annotable.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import androidx.databinding.ObservableInt;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.activity.ImageEditActivity;
import pro.capture.screenshot.activity.StitchEditActivity;
import pro.capture.screenshot.activity.RenreLixActivity;
import pro.capture.screenshot.base.BaseHomeActivity;
import pro.capture.screenshot.component.home.HomePages;
import pro.capture.screenshot.component.picker.ImagePicker;
import pro.capture.screenshot.component.picker.MimeTypes;
import pro.capture.screenshot.component.picker.PickerRequest;
import pro.capture.screenshot.component.picker.engine.impl.DefaultImageEngine;
import pro.capture.screenshot.databinding.ActivityMainBinding;
import app.core.Analytics;
import pro.capture.screenshot.util.CommonUtils;
import pro.capture.screenshot.util.Navigator;
import app.util.PreferenceStore;
import app.util.FileUtils;

public class MainActivity extends BaseHomeActivity<ActivityMainBinding> implements HomePages.OnPageSelectedListener {
    /**
     * Remaining back presses that only background the task, loaded from the "main_exit_count"
     * preference with a default of 0; this class only lowers it in memory.
     */
    public long exitCount;
    public Uri pendingPhotoUri;

    @Override
    public int getLayoutId() {
        return R.layout.bs;
    }

    @Override
    public void onPageSelected(Integer page) {
        binding.getPage().set(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 17 && resultCode == RESULT_OK) {
            if (pendingPhotoUri != null) {
                Navigator.openEditor(this, pendingPhotoUri);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClickCamera(View v) {
        Analytics.logClick("MainPage", "camera");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles the capture intent nothing happens: no temp file or URI is
        // created and pendingPhotoUri keeps its previous value.
        if (intent.resolveActivity(getPackageManager()) != null) {
            Uri photoUri = FileProvider.getUriForFile(this, "com.melmevan.markup.annotable.provider", FileUtils.createTempFile("jpg"));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 17);
            // Set after launching because the result arrives later through onActivityResult, which
            // opens this URI rather than anything in the returned intent.
            pendingPhotoUri = photoUri;
        }
    }

    public void onClickMap(View v) {
        Analytics.logClick("MainPage", "mapCapture");
        MapsActivity.start(this);
    }

    public void onClickMarkup(View v) {
        Analytics.logClick("MainPage", "photoDraw");

        PickerRequest chooser = ImagePicker.from(this).choose(MimeTypes.ofImage());
        chooser.imageEngine(new DefaultImageEngine());
        chooser.start(ImageEditActivity.class);
    }

    public void onClickStitch(View v) {
        Analytics.logClick("MainPage", "stitchPhoto");

        PickerRequest chooser = ImagePicker.from(this).choose(MimeTypes.ofImage());
        chooser.imageEngine(new DefaultImageEngine());
        chooser.countable(true);
        // A stitch takes from 2 to 9 selected images, passed to the picker as its limits.
        chooser.maxSelectable(9);
        chooser.minSelectable(2);
        chooser.start(StitchEditActivity.class);
    }

    public void onClickWeb(View v) {
        Analytics.logClick("MainPage", "webCapture");
        RenreLixActivity.start(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonUtils.isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            // INVISIBLE rather than GONE keeps the button's space, so the rest of the layout does
            // not shift.
            binding.cameraButton.setVisibility(View.INVISIBLE);
        }
        exitCount = PreferenceStore.getLongPref("main_exit_count", 0L);

        binding.setPage(new ObservableInt());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the app to the background until the stored count runs out, then it finishes
            exitCount--;
            // With the default of 0 the first press drops the count to -1 and finishes; with a
            // stored 2 the first two presses background the task and the third finishes. A false
            // return from moveTaskToBack also finishes.
            if (exitCount < 0 || !moveTaskToBack(true)) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
