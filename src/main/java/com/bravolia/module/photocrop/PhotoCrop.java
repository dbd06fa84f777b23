/*
 * Holds the extra keys shared with CropImageActivity, which reads EXTRA_SOURCE and writes
 * EXTRA_RESULT_URI or EXTRA_ERROR. The caller passes the Intent it gets back in onActivityResult
 * to getResult.
 */
package com.bravolia.module.photocrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bravolia.module.photocrop.crop.CropImageView;

/**
 * Starts the crop screen for an image and reads what it returns: of(uri).start(activity) opens
 * CropImageActivity for request 203; getResult(data) gives the saved crop's Uri, or the error.
 */
public final class PhotoCrop {

    /**
     * The caller matches this code in onActivityResult to know the result came from the crop
     * screen.
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    public static final String EXTRA_SOURCE = "pcp_source";

    public static final String EXTRA_RESULT_URI = "pcp_result_uri";

    public static final String EXTRA_ERROR = "pcp_error";

    public static Builder of(Uri uri) {
        return new Builder(uri);
    }

    public static CropImageView.CropResult getResult(Intent data) {
        // Null data, as when the screen is left with back, gives null rather than a result.
        if (data == null) {
            return null;
        }
        Uri uri = data.getParcelableExtra(EXTRA_RESULT_URI);
        Exception error = (Exception) data.getSerializableExtra(EXTRA_ERROR);
        // Only the Uri and the error are carried; the bitmap and rect are null, the rotation 0 and
        // the sample size 1. isSuccessful depends only on the error being absent.
        return new CropImageView.CropResult(null, uri, error, null, 0, 1);
    }

    public static final class Builder {

        public final Uri source;

        public Builder(Uri source) {
            this.source = source;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
