/*
 * Hands out AppRequestBuilder instances and keeps its default options as AppRequestOptions, so
 * typed chaining works all the way from the manager down to the builder.
 */
package app.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import g5.h_2;
import g5.m_2;

public class AppRequestManager extends com.bumptech.glide.RequestManager {
    public AppRequestManager(com.bumptech.glide.Glide glide, h_2 lifecycle, m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every builder is created here. The casts in g, h, asGif and the load methods hold only if
     * the parent creates its builders through this override.
     */
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> cls) {
        return new AppRequestBuilder<>(this.glide, this, cls, this.context);
    }

    @Override
    public AppRequestBuilder<Bitmap> g() {
        return (AppRequestBuilder) super.g();
    }

    @Override
    public AppRequestBuilder<Drawable> h() {
        return (AppRequestBuilder) super.h();
    }

    public AppRequestBuilder<e5.c_2> asGif() {
        return (AppRequestBuilder) super.m();
    }

    @Override
    public AppRequestBuilder<Drawable> load(Uri uri) {
        return (AppRequestBuilder) super.load(uri);
    }

    public AppRequestBuilder<Drawable> loadResource(Integer num) {
        return (AppRequestBuilder) super.load(num);
    }

    public AppRequestBuilder<Drawable> loadFromString(String str) {
        return (AppRequestBuilder) super.load(str);
    }

    /**
     * A plain j5.h_2 is first applied onto a fresh AppRequestOptions, so super.y always receives
     * the subclass and later option calls stay typed.
     */
    @Override
    public void y(j5.h_2 options) {
        if (options instanceof AppRequestOptions) {
            super.y(options);
        } else {
            super.y(new AppRequestOptions().a(options));
        }
    }
}
