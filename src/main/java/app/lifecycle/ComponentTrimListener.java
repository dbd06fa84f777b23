package app.lifecycle;

import app.service.ServiceComponent;

/**
 * Receives the low-memory and trim-level callbacks that LifecycleTracker forwards.
 */
public interface ComponentTrimListener extends ServiceComponent {
    void onLowMemory();
    void onTrimMemory(int level);

    @Override
    void start();

    @Override
    void stop();
}
