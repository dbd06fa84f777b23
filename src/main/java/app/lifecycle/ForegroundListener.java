/*
 * Feature told by LifecycleTracker when the process enters foreground or background, and when each
 * activity starts.
 */
package app.lifecycle;

import android.app.Activity;

import app.feature.Feature;

public interface ForegroundListener extends Feature {
    void onForeground();

    void onActivityStarted(Activity activity);

    void onBackground();

    @Override
    void start();

    @Override
    void stop();
}
