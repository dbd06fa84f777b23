/*
 * Feature receiving the low-memory and trim-memory calls that LifecycleTracker forwards.
 */
package app.lifecycle;

import app.feature.Feature;

public interface ComponentTrimListener extends Feature {
    void onLowMemory();
    void onTrimMemory(int level);

    @Override
    void start();

    @Override
    void stop();
}
