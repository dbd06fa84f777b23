/*
 * Typed Glide request builder that re-declares the builder's chained methods so that each returns
 * GlideRequest<TranscodeType> instead of the parent type. Every method calls the matching parent
 * method and casts the result, and the class adds no fields. GlideRequests.a creates the
 * instances, passing its Glide, itself as request manager, the resource class and its context.
 * GlideRequests.c, k and asGif narrow the parent's results to GlideRequest<Bitmap>,
 * GlideRequest<Drawable> and GlideRequest<f5.c_2>.
 */
package app.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import b5.n_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * TranscodeType is the resource class the request ends in; the parent RequestBuilder
     * constructor receives all four arguments unchanged.
     */
    public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
    @Override
    public GlideRequest<TranscodeType> u0(k5.g_2<TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.u0(transitionOptions);
    }
    /**
     * Accepts options of any k5.a_2 subtype, so GlideOptions can be passed here.
     */
    @Override
    public GlideRequest<TranscodeType> a(k5.a_2<?> requestOptions) {
        return (GlideRequest<TranscodeType>) super.a(requestOptions);
    }
    @Override
    public GlideRequest<TranscodeType> d() {
        return (GlideRequest<TranscodeType>) super.d();
    }
    /**
     * Narrows the parent's clone to GlideRequest; the class declares Cloneable.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }
    @Override
    public GlideRequest<TranscodeType> g(Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.g(resourceClass);
    }
    @Override
    public GlideRequest<TranscodeType> h(u4.j_2 requestOptions) {
        return (GlideRequest<TranscodeType>) super.h(requestOptions);
    }
    @Override
    public GlideRequest<TranscodeType> j() {
        return (GlideRequest<TranscodeType>) super.j();
    }
    @Override
    public GlideRequest<TranscodeType> k() {
        return (GlideRequest<TranscodeType>) super.k();
    }
    @Override
    public GlideRequest<TranscodeType> l(n_2 transformation) {
        return (GlideRequest<TranscodeType>) super.l(transformation);
    }
    @Override
    public GlideRequest<TranscodeType> n(int resourceId) {
        return (GlideRequest<TranscodeType>) super.n(resourceId);
    }
    @Override
    public GlideRequest<TranscodeType> o(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.o(drawable);
    }
    /**
     * Not an override: it exposes the parent's p() under another name, with the GlideRequest
     * return type.
     */
    public GlideRequest<TranscodeType> copyRequest() {
        return (GlideRequest<TranscodeType>) super.p();
    }
    /**
     * H0, I0, J0 and K0 take the model as a Uri, an Integer, any Object or a String; each keeps
     * TranscodeType and only narrows the return type.
     */
    @Override
    public GlideRequest<TranscodeType> H0(Uri model) {
        return (GlideRequest<TranscodeType>) super.H0(model);
    }
    @Override
    public GlideRequest<TranscodeType> I0(Integer model) {
        return (GlideRequest<TranscodeType>) super.I0(model);
    }
    @Override
    public GlideRequest<TranscodeType> J0(Object model) {
        return (GlideRequest<TranscodeType>) super.J0(model);
    }
    @Override
    public GlideRequest<TranscodeType> K0(String model) {
        return (GlideRequest<TranscodeType>) super.K0(model);
    }
    @Override
    public GlideRequest<TranscodeType> Y() {
        return (GlideRequest<TranscodeType>) super.Y();
    }
    @Override
    public GlideRequest<TranscodeType> Z() {
        return (GlideRequest<TranscodeType>) super.Z();
    }
    @Override
    public GlideRequest<TranscodeType> a0() {
        return (GlideRequest<TranscodeType>) super.a0();
    }
    @Override
    public GlideRequest<TranscodeType> d0(int overrideWidth, int overrideHeight) {
        return (GlideRequest<TranscodeType>) super.d0(overrideWidth, overrideHeight);
    }
    @Override
    public GlideRequest<TranscodeType> e0(int placeholderId) {
        return (GlideRequest<TranscodeType>) super.e0(placeholderId);
    }
    @Override
    public GlideRequest<TranscodeType> f0(Drawable placeholderDrawable) {
        return (GlideRequest<TranscodeType>) super.f0(placeholderDrawable);
    }
    @Override
    public GlideRequest<TranscodeType> g0(Priority priority) {
        return (GlideRequest<TranscodeType>) super.g0(priority);
    }
    /**
     * Y links the option to its value type, so a value of the wrong type for that option fails to
     * compile.
     */
    @Override
    public <Y> GlideRequest<TranscodeType> l0(r4.g_2<Y> option, Y value) {
        return (GlideRequest<TranscodeType>) super.l0(option, value);
    }
    @Override
    public GlideRequest<TranscodeType> m0(r4.f_2 signature) {
        return (GlideRequest<TranscodeType>) super.m0(signature);
    }
    @Override
    public GlideRequest<TranscodeType> n0(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.n0(sizeMultiplier);
    }
    @Override
    public GlideRequest<TranscodeType> o0(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.o0(skipMemoryCache);
    }
    @Override
    public GlideRequest<TranscodeType> r0(r4.l_2<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.r0(transformation);
    }
    @Override
    public GlideRequest<TranscodeType> t0(boolean isTransformationRequired) {
        return (GlideRequest<TranscodeType>) super.t0(isTransformationRequired);
    }
}
