/*
 * Hooks one instance into an Application's process lifecycle, activity lifecycle callbacks and
 * component callbacks once register runs, and relays them onward. Process start and stop, and each
 * activity start, are passed to the ForegroundListener fetched from ServiceLocator on every call.
 * Low-memory and trim-memory calls go to the ComponentTrimListener in the same way. Shared state
 * is a weak reference to the most recently started activity and a count of activities created but
 * not yet destroyed. Before register is called nothing is recorded, so getForegroundActivity
 * returns null and the count stays zero.
 */
package app.lifecycle;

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

import lookup.ServiceLocator;
import app.util.Log;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LifecycleTracker implements ActivityTracker, LifecycleObserver, Application.ActivityLifecycleCallbacks, ComponentCallbacks2, DefaultLifecycleObserver {
    private static final String TAG = "Lifecycle";
    private static final LifecycleTracker.Companion COMPANION = new LifecycleTracker.Companion(null);
    /**
     * Weak, so holding it does not keep an activity alive; it is replaced on every start and
     * cleared when that same activity is destroyed.
     */
    private WeakReference<Activity> foregroundRef;
    private int activityCount;

    @Override
    public Activity getForegroundActivity() {
        Reference<Activity> ref = this.foregroundRef;

        Activity it;
        // Null covers both a reference never set and an activity already collected.
        if (ref != null && (it = ref.get()) != null) {
            Log.infoDefault("getForegroundTopActivity: %s", new Object[]{it});
            return it;
        } else {
            return null;
        }
    }

    // Default observer callbacks, forwarded to the interface's default implementations.
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    /**
     * Uses the process lifecycle rather than activityCount, so activities that are created but
     * stopped still count as background; only STARTED or RESUMED counts as foreground.
     */
    @Override
    public boolean isInBackground() {
        return !ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * The activity reference is kept here, so getForegroundActivity may still return the last
     * activity while the app is in background.
     */
    @Override
    public void onStop(LifecycleOwner owner) {
        Reference ref = this.foregroundRef;
        Log.logInfo("Lifecycle", "app onBackground: %s", new Object[]{ref != null ? (Activity) ref.get() : null});

        ServiceLocator.get(ForegroundListener.class).onBackground();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public int getActivityCount() {
        return this.activityCount;
    }

    @Override
    public void register(Application application) {
        // Gets the process lifecycle owner through the androidx initializer and observes it, which
        // is what drives onStart and onStop.
        new ProcessLifecycleInitializer().create(application).getLifecycle().addObserver(this);
        application.registerActivityLifecycleCallbacks(this);
        application.registerComponentCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Logs the value after the increment, computed before the field changes.
        Log.infoDefault("onActivityCreated: %s, activityCount: %s", new Object[]{activity, this.activityCount + 1});
        ++this.activityCount;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Reference ref = this.foregroundRef;
        // Clears only if the destroyed activity is the one held, so destroying an older activity
        // leaves the reference alone.
        if (Intrinsics.areEqual(activity, ref != null ? (Activity) ref.get() : null)) {
            this.foregroundRef = null;
        }

        Log.infoDefault("onActivityDestroyed: %s, activityCount: %s", new Object[]{activity, this.activityCount - 1});
        --this.activityCount;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.infoDefault("onActivityResumed: %s", new Object[]{activity});
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // With several started activities the most recent one wins; stopping an activity does not
        // clear it.
        this.foregroundRef = new WeakReference<>(activity);
        ServiceLocator.get(ForegroundListener.class).onActivityStarted(activity);
        Log.infoDefault("onActivityStarted: %s", new Object[]{activity});
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        // The listener is looked up on every call rather than cached.
        ServiceLocator.get(ComponentTrimListener.class).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        ServiceLocator.get(ComponentTrimListener.class).onTrimMemory(level);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        Reference<Activity> ref = this.foregroundRef;
        // Logs whatever activity the reference holds at this moment, possibly null.
        Log.logInfo("Lifecycle", "app onForeground: %s", new Object[]{ref != null ? (Activity) ref.get() : null});

        ServiceLocator.get(ForegroundListener.class).onForeground();
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
