/*
 * Builds one image request whose chained load, option and listener calls return AppRequestBuilder
 * rather than the library base type. Instances come from AppRequestManager.as, which passes in its
 * own glide, manager and context. Every override delegates to com.bumptech.glide.RequestBuilder
 * and casts the result. That cast holds only while the parent returns this builder or a copy of
 * the same class.
 */
package app.resources;

import a5.n_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * TranscodeType is the class the loaded result is delivered as, for example Bitmap or Drawable,
 * and it is fixed by the transcodeClass argument given at construction.
 */
public class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Takes the same four arguments as the parent and adds no state of its own, so everything this
     * builder carries lives in the parent.
     */
    public AppRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The listener's type parameter must match TranscodeType, so a Bitmap builder accepts only a
     * j5.g_2<Bitmap>.
     */
    @Override
    public AppRequestBuilder<TranscodeType> y0(j5.g_2<TranscodeType> listener) {
        return (AppRequestBuilder) super.y0(listener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(j5.a_2<?> options) {
        return (AppRequestBuilder) super.a(options);
    }

    @Override
    public AppRequestBuilder<TranscodeType> c() {
        return (AppRequestBuilder) super.c();
    }

    /**
     * The copy keeps its runtime class when the parent clones through Object.clone, so the cast to
     * AppRequestBuilder succeeds.
     */
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> f(Class<?> cls) {
        return (AppRequestBuilder) super.f(cls);
    }

    @Override
    public AppRequestBuilder<TranscodeType> g(t4.j_2 strategy) {
        return (AppRequestBuilder) super.g(strategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> h() {
        return (AppRequestBuilder) super.h();
    }

    @Override
    public AppRequestBuilder<TranscodeType> i() {
        return (AppRequestBuilder) super.i();
    }

    @Override
    public AppRequestBuilder<TranscodeType> j(n_2 strategy) {
        return (AppRequestBuilder) super.j(strategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> l(int value) {
        return (AppRequestBuilder) super.l(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> m(Drawable drawable) {
        return (AppRequestBuilder) super.m(drawable);
    }

    /**
     * Exposes the parent's o() under a readable name. Unlike the methods around it, this is not an
     * override, so callers must reach it through an AppRequestBuilder reference.
     */
    public AppRequestBuilder<TranscodeType> asTyped() {
        return (AppRequestBuilder) super.o();
    }

    /**
     * The load overloads keep the chain typed, so a caller can write load(uri) and keep adding
     * AppRequestBuilder options afterwards.
     */
    @Override
    public AppRequestBuilder<TranscodeType> load(Uri uri) {
        return (AppRequestBuilder) super.load(uri);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(Integer num) {
        return (AppRequestBuilder) super.load(num);
    }

    /**
     * Takes an untyped Object, unlike the String, Uri and Integer load overloads in this class.
     */
    @Override
    public AppRequestBuilder<TranscodeType> N0(Object obj) {
        return (AppRequestBuilder) super.N0(obj);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(String str) {
        return (AppRequestBuilder) super.load(str);
    }

    @Override
    public AppRequestBuilder<TranscodeType> Y() {
        return (AppRequestBuilder) super.Y();
    }

    @Override
    public AppRequestBuilder<TranscodeType> Z() {
        return (AppRequestBuilder) super.Z();
    }

    @Override
    public AppRequestBuilder<TranscodeType> a0() {
        return (AppRequestBuilder) super.a0();
    }

    @Override
    public AppRequestBuilder<TranscodeType> d0(int width, int height) {
        return (AppRequestBuilder) super.d0(width, height);
    }

    @Override
    public AppRequestBuilder<TranscodeType> e0(int value) {
        return (AppRequestBuilder) super.e0(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> f0(Drawable drawable) {
        return (AppRequestBuilder) super.f0(drawable);
    }

    @Override
    public AppRequestBuilder<TranscodeType> g0(com.bumptech.glide.Priority priority) {
        return (AppRequestBuilder) super.g0(priority);
    }

    /**
     * Y binds the option key to its value type, so the compiler rejects a value of the wrong
     * class.
     */
    @Override
    public <Y> AppRequestBuilder<TranscodeType> n0(q4.g_2<Y> option, Y y) {
        return (AppRequestBuilder) super.n0(option, y);
    }

    @Override
    public AppRequestBuilder<TranscodeType> o0(q4.f_2 key) {
        return (AppRequestBuilder) super.o0(key);
    }

    @Override
    public AppRequestBuilder<TranscodeType> r0(float value) {
        return (AppRequestBuilder) super.r0(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> s0(boolean z) {
        return (AppRequestBuilder) super.s0(z);
    }

    @Override
    public AppRequestBuilder<TranscodeType> v0(q4.l_2<Bitmap> transformation) {
        return (AppRequestBuilder) super.v0(transformation);
    }

    @Override
    public AppRequestBuilder<TranscodeType> x0(boolean z) {
        return (AppRequestBuilder) super.x0(z);
    }
}
