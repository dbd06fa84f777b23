/*
 * Loads images for a picker image engine by building one Glide request per call from
 * Glide.with(context) and sending the Uri's result into the given ImageView. The two
 * size-bounded methods apply the caller's bounds, Glide's default downsampling and automatic disk
 * caching at high priority. The two drawable methods decode a bitmap, show the placeholder while
 * loading and center-crop into a size-by-size square. No state is kept between calls.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import imageengine.PickerImageEngine;



public class GlideImageLoader implements PickerImageEngine {

    @Override
    public void loadSized(
        Context context,
        int width,
        int height,
        ImageView imageView,
        Uri uri) {
        // override fixes the decoded size at width by height, so the view gets a bitmap of those
        // dimensions rather than the source's full resolution.
        Glide.with(context)
                .load(uri)
                .override(width, height)
                .downsample(DownsampleStrategy.DEFAULT)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    @Override
    public void loadAsBitmap(
        Context context,
        int maxWidth,
        int maxHeight,
        ImageView imageView,
        Uri uri) {
        // asGif() comes before load, so this request decodes the Uri as a GIF and applies the same
        // bounds, sampling, cache and priority as loadSized.
        Glide.with(context)
                .asGif()
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(maxWidth, maxHeight)
                .downsample(DownsampleStrategy.DEFAULT)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    @Override
    public void loadWithDrawable(
        Context context,
        int size,
        Drawable placeholder,
        ImageView imageView,
        Uri uri) {
        // No sampling, cache or priority options are set here, so Glide's defaults apply. For
        // example, a size of 96 yields a 96x96 center-cropped bitmap.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .placeholder(placeholder)
                .override(size, size)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadWithDrawableFallback(
        Context context,
        int size,
        Drawable placeholder,
        ImageView imageView,
        Uri uri) {
        // Builds the same request as loadWithDrawable, with the placeholder shown until the bitmap
        // arrives.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .placeholder(placeholder)
                .override(size, size)
                .centerCrop()
                .into(imageView);
    }
}
