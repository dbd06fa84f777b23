/*
 * Tracks process and activity lifecycle and forwards what it sees to services fetched from
 * ServiceLocator. register subscribes this object to the process lifecycle and adds it as the
 * application's activity and component callbacks. Process-level onStart and onStop report
 * foreground and background to ActivityTracker. Activity callbacks keep a weak reference to the
 * most recently started activity and a count of created minus destroyed activities. Memory
 * callbacks go to MemoryMonitor, and getForegroundTopActivity reads the weak reference, so it
 * returns null once that activity is cleared or collected.
 */
package com.bravolia.module.kernel.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.lifecycle.ProcessLifecycleInitializer;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import e.e.a.f.e0.LogUtils;
import lookup.ServiceLocator;
import e.e.a.f.w.ActivityTracker;
import e.e.a.f.w.LifecycleMonitor;
import e.e.a.f.w.MemoryMonitor;

import java.lang.ref.WeakReference;

public final class LifecycleMonitorImpl implements LifecycleMonitor,
    LifecycleObserver,
    Application.ActivityLifecycleCallbacks,
    ComponentCallbacks2,
    DefaultLifecycleObserver {
    public static final Companion Companion = new Companion();
    /**
     * Most recently started activity, held weakly so this long-lived monitor does not keep a
     * finished activity alive; null before any start and after that activity is destroyed.
     */
    public WeakReference<Activity> foregroundActivityRef;
    /**
     * Goes up on create and down on destroy and is not touched by start or stop, so it counts live
     * activities rather than visible ones.
     */
    public int activityCount;

    @Override
    public boolean isInBackground() {
        // The process lifecycle is at STARTED or above while any activity is started, so anything
        // below that (CREATED or INITIALIZED) counts as background.
        return !ProcessLifecycleOwner.Companion.get()
            .getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    @Override
    public void register(Application application) {
        // The owner returned here reports onStart and onStop for the app as a whole, not for each
        // activity, which is what the process-level callbacks below rely on.
        new ProcessLifecycleInitializer()
            .create(application)
            .getLifecycle()
            .addObserver(this);

        application.registerActivityLifecycleCallbacks(this);
        application.registerComponentCallbacks(this);
    }

    /**
     * Only calls the interface default, which does nothing; onResume, onPause and onDestroy below
     * do the same.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    // The whole process went to the background.
    @Override
    public void onStop(LifecycleOwner owner) {
        // The log argument is guarded because no activity may have started yet, and get() may
        // return null once the activity is collected.
        LogUtils.logTagged(
            "Lifecycle",
            "app onBackground: %s",
            foregroundActivityRef != null ? foregroundActivityRef.get() : null
        );
        ((ActivityTracker) ServiceLocator.get(ActivityTracker.class)).notifyBackground();
    }

    // The whole process came to the foreground.
    @Override
    public void onStart(LifecycleOwner owner) {
        LogUtils.logTagged(
            "Lifecycle",
            "app onForeground: %s",
            foregroundActivityRef != null ? foregroundActivityRef.get() : null
        );
        ((ActivityTracker) ServiceLocator.get(ActivityTracker.class)).notifyForeground();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Pre-increment, so the logged count already includes this activity.
        LogUtils.log(
            "onActivityCreated: %s, activityCount: %s",
            activity,
            ++activityCount
        );
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Each start replaces the reference, so returning to an activity lower in the back stack
        // points it back at that activity.
        foregroundActivityRef = new WeakReference<>(activity);
        ((ActivityTracker) ServiceLocator.get(ActivityTracker.class)).trackActivity(activity);

        LogUtils.log("onActivityStarted: %s", activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.log("onActivityResumed: %s", activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only when the destroyed activity is the one it holds. For
        // example, after A then B start, destroying A keeps B. When the reference is null or
        // already cleared, equals(null) is false and nothing changes.
        if (activity.equals(foregroundActivityRef != null ? foregroundActivityRef.get() : null)) {
            foregroundActivityRef = null;
        }

        // Pre-decrement, so the logged count already excludes this activity.
        LogUtils.log(
            "onActivityDestroyed: %s, activityCount: %s",
            activity,
            --activityCount
        );
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        ((MemoryMonitor) ServiceLocator.get(MemoryMonitor.class)).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        ((MemoryMonitor) ServiceLocator.get(MemoryMonitor.class)).onTrimMemory(level);
    }

    @Override
    public Activity getForegroundTopActivity() {
        // The field is copied to a local so the null check and get() use the same reference even
        // if a destroy callback clears the field in between.
        WeakReference<Activity> ref = foregroundActivityRef;
        if (ref != null) {
            Activity activity = ref.get();
            if (activity != null) {
                LogUtils.log("getForegroundTopActivity: %s", activity);
                return activity;
            }
        }
        return null;
    }

    public static final class Companion {
    }
}
