/*
 * Application entry point. It installs MultiDex as soon as the base context is attached, registers
 * the Markup icon typeface with Iconics at creation, and supplies an AppModuleRegistry as the
 * module registry.
 */
package com.melmevan.markup.annotable;

import android.content.Context;

import com.melmevan.markup.annotable.widget.MarkupTypeface;

import app.main.AppModuleRegistry;

import androidx.multidex.MultiDex;

import app.module.ModuleRegistry;

import app.main.AppContextHolder;

import com.mikepenz.iconics.Iconics;

public class TheApplication extends AppContextHolder {
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can load on older devices.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Iconics.registerFont(MarkupTypeface.INSTANCE);
    }

    @Override
    public ModuleRegistry createModuleRegistry() {
        return new AppModuleRegistry();
    }
}
