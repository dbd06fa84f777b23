/*
 * Hands out AppRequestBuilder instances and keeps its default options as AppRequestOptions, so
 * typed chaining works all the way from the manager down to the builder.
 */
package app.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends com.bumptech.glide.RequestManager {
    public AppRequestManager(com.bumptech.glide.Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every builder is created here. The casts in asBitmap, asDrawable, asGif and the load methods hold only if
     * the parent creates its builders through this override.
     */
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> cls) {
        return new AppRequestBuilder<>(this.glide, this, cls, this.context);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder) super.asBitmap();
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder) super.asDrawable();
    }

    @Override
    public AppRequestBuilder<GifDrawable> asGif() {
        return (AppRequestBuilder) super.asGif();
    }

    @Override
    public AppRequestBuilder<Drawable> load(Uri uri) {
        return (AppRequestBuilder) super.load(uri);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Integer num) {
        return (AppRequestBuilder) super.load(num);
    }

    @Override
    public AppRequestBuilder<Drawable> load(String str) {
        return (AppRequestBuilder) super.load(str);
    }

    /**
     * A plain RequestOptions is first applied onto a fresh AppRequestOptions, so super.setRequestOptions always receives
     * the subclass and later option calls stay typed.
     */
    @Override
    protected void setRequestOptions(RequestOptions options) {
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(options));
        }
    }
}
