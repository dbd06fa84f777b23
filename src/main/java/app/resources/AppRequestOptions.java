/*
 * Narrows every chained option setter of h_2 so that it returns AppRequestOptions, which lets
 * calls be chained without losing the subclass type. Each override calls the parent method and
 * casts its result. The cast holds only if the parent returns this object, or a copy of it with
 * the same class. AppRequestManager.y converts any options it is given into this class before
 * storing them.
 */
package app.resources;

import a5.n_2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import j5.h_2;

/**
 * Adds no fields, so a clone or a chained result carries only the values that h_2 itself stores.
 */
public final class AppRequestOptions extends h_2 implements Cloneable {
    @Override
    public AppRequestOptions a(j5.a_2<?> options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public AppRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    /**
     * The cast succeeds as long as h_2 builds its copy through Object.clone, which keeps the
     * runtime class of the original.
     */
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions f(Class<?> cls) {
        return (AppRequestOptions) super.f(cls);
    }

    @Override
    public AppRequestOptions g(t4.j_2 strategy) {
        return (AppRequestOptions) super.g(strategy);
    }

    @Override
    public AppRequestOptions i() {
        return (AppRequestOptions) super.i();
    }

    @Override
    public AppRequestOptions j(n_2 strategy) {
        return (AppRequestOptions) super.j(strategy);
    }

    @Override
    public AppRequestOptions l(int value) {
        return (AppRequestOptions) super.l(value);
    }

    @Override
    public AppRequestOptions m(Drawable drawable) {
        return (AppRequestOptions) super.m(drawable);
    }

    @Override
    public AppRequestOptions X() {
        return (AppRequestOptions) super.X();
    }

    @Override
    public AppRequestOptions Y() {
        return (AppRequestOptions) super.Y();
    }

    @Override
    public AppRequestOptions Z() {
        return (AppRequestOptions) super.Z();
    }

    @Override
    public AppRequestOptions a0() {
        return (AppRequestOptions) super.a0();
    }

    /**
     * Width and height are passed through unchanged, so any checks on their range are left to h_2.
     */
    @Override
    public AppRequestOptions d0(int width, int height) {
        return (AppRequestOptions) super.d0(width, height);
    }

    @Override
    public AppRequestOptions e0(int value) {
        return (AppRequestOptions) super.e0(value);
    }

    @Override
    public AppRequestOptions f0(Drawable drawable) {
        return (AppRequestOptions) super.f0(drawable);
    }

    @Override
    public AppRequestOptions g0(com.bumptech.glide.Priority priority) {
        return (AppRequestOptions) super.g0(priority);
    }

    /**
     * The type parameter ties the value to its option key, so an option declared as
     * q4.g_2<Integer> accepts only an Integer value.
     */
    @Override
    public <Y> AppRequestOptions n0(q4.g_2<Y> option, Y y) {
        return (AppRequestOptions) super.n0(option, y);
    }

    @Override
    public AppRequestOptions o0(q4.f_2 key) {
        return (AppRequestOptions) super.o0(key);
    }

    @Override
    public AppRequestOptions r0(float value) {
        return (AppRequestOptions) super.r0(value);
    }

    @Override
    public AppRequestOptions s0(boolean z) {
        return (AppRequestOptions) super.s0(z);
    }

    @Override
    public AppRequestOptions v0(q4.l_2<Bitmap> transformation) {
        return (AppRequestOptions) super.v0(transformation);
    }

    @Override
    public AppRequestOptions x0(boolean z) {
        return (AppRequestOptions) super.x0(z);
    }
}
