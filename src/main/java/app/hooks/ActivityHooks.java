package app.hooks;

import android.os.Bundle;

/**
 * Work added to an activity's lifecycle from outside the activity.
 */
public interface ActivityHooks {
    void onCreate(Bundle savedInstanceState);
}
