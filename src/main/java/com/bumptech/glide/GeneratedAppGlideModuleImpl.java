package com.bumptech.glide;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import pro.capture.screenshot.TheAppGlideModule;

/**
 * What Glide's annotation processor generates for the app's one AppGlideModule: Glide loads this
 * class by name, hands options and components on to TheAppGlideModule, and builds its request
 * managers through GeneratedRequestManagerFactory, so Glide.with returns AppRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final TheAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new TheAppGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
