/*
 * Glide request options subclass that keeps its own type through call chains and adds no state of
 * its own. Every override calls the same method on the parent class k5.h_2 and casts the result to
 * GlideOptions, so a chain such as new GlideOptions().a(other) still yields a GlideOptions.
 * GlideRequests.x relies on this to hold only GlideOptions, wrapping any other options object in a
 * fresh GlideOptions through a.
 */
package app.main;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import b5.n_2;

import com.bumptech.glide.Priority;

public final class GlideOptions extends k5.h_2 implements Cloneable {

    @Override
    public GlideOptions g(Class<?> resourceClass) {

        return (GlideOptions) super.g(resourceClass);

    }

    @Override
    public GlideOptions h(u4.j_2 requestOptions) {

        return (GlideOptions) super.h(requestOptions);

    }

    @Override
    public GlideOptions k() {

        return (GlideOptions) super.k();

    }

    @Override
    public GlideOptions l(n_2 transformation) {

        return (GlideOptions) super.l(transformation);

    }

    @Override
    public GlideOptions n(int resourceId) {

        return (GlideOptions) super.n(resourceId);

    }

    @Override
    public GlideOptions o(Drawable drawable) {

        return (GlideOptions) super.o(drawable);

    }

    @Override
    public GlideOptions X() {

        return (GlideOptions) super.X();

    }

    @Override
    public GlideOptions Y() {

        return (GlideOptions) super.Y();

    }

    @Override
    public GlideOptions Z() {

        return (GlideOptions) super.Z();

    }

    @Override
    public GlideOptions a0() {

        return (GlideOptions) super.a0();

    }

    @Override
    public GlideOptions d0(int overrideWidth, int overrideHeight) {

        return (GlideOptions) super.d0(overrideWidth, overrideHeight);

    }

    @Override
    public GlideOptions e0(int placeholderId) {

        return (GlideOptions) super.e0(placeholderId);

    }

    @Override
    public GlideOptions f0(Drawable placeholderDrawable) {

        return (GlideOptions) super.f0(placeholderDrawable);

    }

    @Override
    public GlideOptions g0(Priority priority) {

        return (GlideOptions) super.g0(priority);

    }

    /**
     * Y links the option to its value type, so a value of the wrong type for that option is
     * rejected at compile time.
     */
    @Override
    public <Y> GlideOptions l0(r4.g_2<Y> option, Y value) {

        return (GlideOptions) super.l0(option, value);

    }

    @Override
    public GlideOptions m0(r4.f_2 signature) {

        return (GlideOptions) super.m0(signature);

    }

    @Override
    public GlideOptions n0(float sizeMultiplier) {

        return (GlideOptions) super.n0(sizeMultiplier);

    }

    @Override
    public GlideOptions o0(boolean skipMemoryCache) {

        return (GlideOptions) super.o0(skipMemoryCache);

    }

    @Override
    public GlideOptions r0(r4.l_2<Bitmap> transformation) {

        return (GlideOptions) super.r0(transformation);

    }

    @Override
    public GlideOptions t0(boolean isTransformationRequired) {

        return (GlideOptions) super.t0(isTransformationRequired);

    }

    /**
     * GlideRequests.x calls this on a new GlideOptions to take over an options object of another
     * type.
     */
    @Override
    public GlideOptions a(k5.a_2<?> requestOptions) {

        return (GlideOptions) super.a(requestOptions);

    }

    @Override
    public GlideOptions b() {

        return (GlideOptions) super.b();

    }

    /**
     * Narrows the parent's clone to GlideOptions; the class declares Cloneable.
     */
    @Override
    public GlideOptions clone() {

        return (GlideOptions) super.clone();

    }

}
