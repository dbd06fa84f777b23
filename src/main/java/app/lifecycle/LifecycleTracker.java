package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.lifecycle.a0_2;
import androidx.lifecycle.e_2;
import androidx.lifecycle.l_2;
import androidx.lifecycle.o_2;
import androidx.lifecycle.p_2;

import app.service.ServiceRegistry;
import app.util.LogUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Uses process lifecycle events for foreground and background, and activity callbacks for the top
 * activity and the count. Listeners are looked up in ServiceRegistry on every event and never
 * cached.
 */
public final class LifecycleTracker implements ActivityTracker, o_2, Application.ActivityLifecycleCallbacks, ComponentCallbacks2, e_2 {
    private static final String TAG = "Lifecycle";
    private static final LifecycleTracker.Companion COMPANION = new LifecycleTracker.Companion(null);
    /**
     * Weak, so that holding it never keeps a stopped or destroyed activity alive. It is null until
     * the first activity starts.
     */
    private WeakReference<Activity> foregroundRef;
    private int activityCount;

    @Override
    public Activity getForegroundActivity() {
        Reference<Activity> ref = this.foregroundRef;

        Activity it;
        // Returns null before any activity has started, after the foreground activity is
        // destroyed, and once the activity has been collected.
        if (ref != null && (it = ref.get()) != null) {
            LogUtil.infoDefault("getForegroundTopActivity: %s", new Object[]{it});
            return it;
        } else {
            return null;
        }
    }

    // Default observer callbacks, forwarded to the interface's default implementations.
    @Override
    public void H(p_2 owner) {
        androidx.lifecycle.d_2.a(this, owner);
    }

    @Override
    public void H1(p_2 owner) {
        androidx.lifecycle.d_2.b(this, owner);
    }

    @Override
    public boolean isInBackground() {
        return !a0_2.E.a().getLifecycle().b().d(l_2.b_2.STARTED);
    }

    @Override
    public void W0(p_2 owner) {
        Reference ref = this.foregroundRef;
        // The logged activity is the last one started, so it can be null if that activity was
        // destroyed or collected.
        LogUtil.logInfo("Lifecycle", "app onBackground: %s", new Object[]{ref != null ? (Activity) ref.get() : null});

        ((ForegroundListener)ServiceRegistry.INSTANCE.resolve(ForegroundListener.class).get()).onBackground();
    }

    @Override
    public void a0(p_2 owner) {
        androidx.lifecycle.d_2.c(this, owner);
    }

    @Override
    public int getActivityCount() {
        return this.activityCount;
    }

    @Override
    public void register(Application application) {
        // Three registrations: the process lifecycle drives foreground and background, activity
        // callbacks drive the top activity and the count, and component callbacks drive memory
        // trims.
        new ProcessLifecycleInitializer().create(application).getLifecycle().a(this);
        application.registerActivityLifecycleCallbacks(this);
        application.registerComponentCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The logged value is the count after the increment.
        LogUtil.infoDefault("onActivityCreated: %s, activityCount: %s", new Object[]{activity, this.activityCount + 1});
        ++this.activityCount;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Reference ref = this.foregroundRef;
        // The reference is cleared only when the destroyed activity is the tracked one, so a newer
        // started activity stays tracked.
        if (Intrinsics.areEqual(activity, ref != null ? (Activity) ref.get() : null)) {
            this.foregroundRef = null;
        }

        LogUtil.infoDefault("onActivityDestroyed: %s, activityCount: %s", new Object[]{activity, this.activityCount - 1});
        --this.activityCount;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtil.infoDefault("onActivityResumed: %s", new Object[]{activity});
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // This is set before the listener runs, so a call to getForegroundActivity from inside the
        // listener already returns this activity.
        this.foregroundRef = new WeakReference<>(activity);
        ((ForegroundListener)ServiceRegistry.INSTANCE.resolve(ForegroundListener.class).get()).onActivityStarted(activity);
        LogUtil.infoDefault("onActivityStarted: %s", new Object[]{activity});
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        ((ComponentTrimListener)ServiceRegistry.INSTANCE.resolve(ComponentTrimListener.class).get()).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        ((ComponentTrimListener)ServiceRegistry.INSTANCE.resolve(ComponentTrimListener.class).get()).onTrimMemory(level);
    }

    @Override
    public void p2(p_2 owner) {
        Reference<Activity> ref = this.foregroundRef;
        LogUtil.logInfo("Lifecycle", "app onForeground: %s", new Object[]{ref != null ? (Activity) ref.get() : null});

        ((ForegroundListener)ServiceRegistry.INSTANCE.resolve(ForegroundListener.class).get()).onForeground();
    }

    @Override
    public void v(p_2 owner) {
        androidx.lifecycle.d_2.d(this, owner);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is ignored, and this delegates to the no-arg constructor.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
