/*
 * Service interface, implemented by LifecycleTracker, exposing the foreground activity, background
 * state and activity count, and registration with an Application.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;

import app.annotation.ImplementedBy;
import app.service.Service;

@ImplementedBy(LifecycleTracker.class)
public interface ActivityTracker extends Service {
    Activity getForegroundActivity();

    boolean isInBackground();

    int getActivityCount();

    void register(Application application);
}
