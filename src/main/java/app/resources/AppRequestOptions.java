/*
 * Narrows every chained option setter of RequestOptions so that it returns AppRequestOptions, which lets
 * calls be chained without losing the subclass type. Each override calls the parent method and
 * casts its result. The cast holds only if the parent returns this object, or a copy of it with
 * the same class. AppRequestManager.setRequestOptions converts any options it is given into this class before
 * storing them.
 */
package app.resources;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Adds no fields, so a clone or a chained result carries only the values that RequestOptions itself stores.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public AppRequestOptions apply(BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public AppRequestOptions autoClone() {
        return (AppRequestOptions) super.autoClone();
    }

    /**
     * The cast succeeds as long as RequestOptions builds its copy through Object.clone, which keeps the
     * runtime class of the original.
     */
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions decode(Class<?> cls) {
        return (AppRequestOptions) super.decode(cls);
    }

    @Override
    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public AppRequestOptions dontTransform() {
        return (AppRequestOptions) super.dontTransform();
    }

    @Override
    public AppRequestOptions downsample(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @Override
    public AppRequestOptions error(int value) {
        return (AppRequestOptions) super.error(value);
    }

    @Override
    public AppRequestOptions error(Drawable drawable) {
        return (AppRequestOptions) super.error(drawable);
    }

    @Override
    public AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    public AppRequestOptions optionalCircleCrop() {
        return (AppRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    /**
     * Width and height are passed through unchanged, so any checks on their range are left to RequestOptions.
     */
    @Override
    public AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public AppRequestOptions placeholder(int value) {
        return (AppRequestOptions) super.placeholder(value);
    }

    @Override
    public AppRequestOptions placeholder(Drawable drawable) {
        return (AppRequestOptions) super.placeholder(drawable);
    }

    @Override
    public AppRequestOptions priority(com.bumptech.glide.Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    /**
     * The type parameter ties the value to its option key, so an option declared as
     * Option<Integer> accepts only an Integer value.
     */
    @Override
    public <Y> AppRequestOptions set(Option<Y> option, Y y) {
        return (AppRequestOptions) super.set(option, y);
    }

    @Override
    public AppRequestOptions signature(Key key) {
        return (AppRequestOptions) super.signature(key);
    }

    @Override
    public AppRequestOptions sizeMultiplier(float value) {
        return (AppRequestOptions) super.sizeMultiplier(value);
    }

    @Override
    public AppRequestOptions skipMemoryCache(boolean z) {
        return (AppRequestOptions) super.skipMemoryCache(z);
    }

    @Override
    public AppRequestOptions transform(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    public AppRequestOptions useAnimationPool(boolean z) {
        return (AppRequestOptions) super.useAnimationPool(z);
    }
}
