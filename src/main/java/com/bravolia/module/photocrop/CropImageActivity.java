/*
 * Loads the image passed under PhotoCrop.EXTRA_SOURCE into a CropImageView and, when the done item
 * is tapped, saves the crop as a PNG in a temporary file. A failed load and a finished crop both
 * come back through onCropImageComplete, which sets the result and finishes. onDestroy releases
 * the view.
 */
package com.bravolia.module.photocrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bravolia.module.photocrop.crop.CropImageView;
import com.bravolia.module.photocrop.databinding.PcpActivityImageCropBinding;
import com.melmevan.markup.annotable.R;

import java.io.File;

import app.util.FileUtils;
import app.util.Log;

/**
 * The crop screen PhotoCrop opens: the image under a crop window, a done action that saves the
 * crop to a cache file and returns its Uri (EXTRA_RESULT_URI), back cancels.
 */
public class CropImageActivity extends AppCompatActivity implements CropImageView.OnCropImageCompleteListener {

    public static final String TAG = "CropImageActivity";

    public PcpActivityImageCropBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.pcp_activity_image_crop);
        Uri source = getIntent().getParcelableExtra(PhotoCrop.EXTRA_SOURCE);
        // Without a source there is nothing to crop, so the screen cancels at once. The return
        // keeps the toolbar and view setup from running.
        if (source == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        // Back finishes without setting a result, so the caller gets RESULT_CANCELED and no data.
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        MenuItem done = binding.toolbar.getMenu().add(android.R.string.ok);
        done.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        done.setOnMenuItemClickListener(item -> {
            cropAndSave();
            return true;
        });
        binding.cropImageView.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
        binding.cropImageView.setOnCropImageCompleteListener(this);
        binding.cropImageView.setImageUriAsync(source);
    }

    public void cropAndSave() {
        // The crop is written asynchronously, and the activity stays open until
        // onCropImageComplete reports. PNG is lossless, so the quality of 100 has no effect.
        File file = FileUtils.createTempFile("png");
        binding.cropImageView.saveCroppedImageAsync(Uri.fromFile(file), Bitmap.CompressFormat.PNG, 100);
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        Intent data = new Intent();
        if (result.isSuccessful()) {
            data.putExtra(PhotoCrop.EXTRA_RESULT_URI, result.getUri());
            setResult(Activity.RESULT_OK, data);
        } else {
            // Also reached when loading the source failed, because the view reports that through
            // the same listener. The exception goes back as a serializable extra that
            // PhotoCrop.getResult reads.
            Log.errorWithStack(TAG, result.getError(), "crop failed");
            data.putExtra(PhotoCrop.EXTRA_ERROR, result.getError());
            setResult(Activity.RESULT_CANCELED, data);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.cropImageView.release();
        }
        super.onDestroy();
    }
}
