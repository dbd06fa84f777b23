/*
 * Decodes an image from a URI on a background thread at a size limited by the screen, rotates it
 * with BitmapUtil, and hands the resulting ImageData to a crop view on the main thread. The view
 * is held weakly so the task does not keep it alive, while the context captured at construction is
 * used for decoding. Cancellation is checked before each expensive step, and any exception is
 * wrapped into an ImageData carrying the error instead of propagating.
 */
package app.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import app.decode.BitmapUtil;

import com.bravolia.module.photocrop.crop.CropImageView;

import image.crop.DecodedBitmap;
import image.crop.ImageData;
import image.crop.RotatedBitmap;

import java.lang.ref.WeakReference;

public final class CropBitmapTask extends AsyncTask<Void, Void, ImageData> {
    public final Context context;
    public final int reqHeight;
    public final int reqWidth;
    public final Uri uri;
    public final WeakReference<CropImageView> viewRef;

    public CropBitmapTask(CropImageView bindingView, Uri uri) {
        this.uri = uri;
        this.viewRef = new WeakReference<>(bindingView);
        this.context = bindingView.getContext();
        DisplayMetrics displayMetrics = bindingView.getResources().getDisplayMetrics();
        float f = displayMetrics.density;
        // On dense screens the requested size is scaled down by the density.
        double d = 1.0d;
        if (f > 1.0d) {
            d = 1.0f / f;
        }
        // Example: a 1080 x 1920 screen at density 3 requests 360 x 640; at density 1 or lower the
        // full pixel size is requested.
        this.reqWidth = (int) (displayMetrics.widthPixels * d);
        this.reqHeight = (int) (displayMetrics.heightPixels * d);
    }

    @Override // android.os.AsyncTask
    public ImageData doInBackground(Void... params) {
        try {
            // Returning null on cancellation makes onPostExecute do nothing at all.
            if (!isCancelled()) {
                DecodedBitmap decodeBitmapWithRestrictedSize = BitmapUtil.decodeBitmap(this.context, this.uri, this.reqWidth, this.reqHeight);
                if (!isCancelled()) {
                    RotatedBitmap applyImagePreProcessing = BitmapUtil.rotateBitmap(decodeBitmapWithRestrictedSize.bitmap, this.context, this.uri);
                    // Scale is fixed at 1.0; both rotations are kept, the one from decoding and
                    // the one from rotateBitmap, and width and height come from the decode result.
                    return new ImageData(this.uri, applyImagePreProcessing.bitmap, decodeBitmapWithRestrictedSize.rotation, applyImagePreProcessing.rotation, 1.0f, decodeBitmapWithRestrictedSize.width, decodeBitmapWithRestrictedSize.height);
                }
            }
            return null;
        } catch (Exception e) {
            return new ImageData(this.uri, e);
        }
    }

    public Uri getUri() {
        return this.uri;
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(ImageData result) {
        // A result reaches the view only if the task was not cancelled and the view still exists;
        // otherwise its bitmap is recycled here because no view receives it.
        if (result != null) {
            if (!isCancelled()) {
                CropImageView cropImageView = this.viewRef.get();
                if (cropImageView != null) {
                    cropImageView.onImageLoaded(result);
                    return;
                }
            }
            Bitmap bitmap = result.bitmap;
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
