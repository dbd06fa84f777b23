/*
 * RequestManager subclass that hands out GlideRequest builders and stores only GlideOptions.
 * a(Class) builds each GlideRequest from the inherited w and x fields with this manager. c, k,
 * asGif, q, loadResourceId and loadPath narrow the parent's results to GlideRequest types.
 */
package app.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import h5.m_2;

public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, h5.h_2 lifecycle, m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
    @Override
    public <ResourceType> GlideRequest<ResourceType> a(Class<ResourceType> resourceClass) {
        return new GlideRequest<>(w, this, resourceClass, x);
    }
    @Override
    public GlideRequest<Bitmap> c() {
        return (GlideRequest<Bitmap>) super.c();
    }
    @Override
    public GlideRequest<Drawable> k() {
        return (GlideRequest<Drawable>) super.k();
    }
    /**
     * asGif, loadResourceId and loadPath are new names for the parent's l, r and s, not overrides.
     */
    public GlideRequest<f5.c_2> asGif() {
        return (GlideRequest<f5.c_2>) super.l();
    }
    @Override
    public GlideRequest<Drawable> q(Uri model) {
        return (GlideRequest<Drawable>) super.q(model);
    }
    public GlideRequest<Drawable> loadResourceId(Integer t) {
        return (GlideRequest<Drawable>) super.r(t);
    }
    public GlideRequest<Drawable> loadPath(String s) {
        return (GlideRequest<Drawable>) super.s(s);
    }

    /**
     * A GlideOptions argument goes straight to the parent; any other options object is first taken
     * into a new GlideOptions through a, so the parent receives only GlideOptions from here.
     */
    @Override
    public void x(k5.h_2 options) {
        if (options instanceof GlideOptions) {
            super.x(options);
        } else {
            super.x(new GlideOptions().a(options));
        }
    }
}
