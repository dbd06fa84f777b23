package app.hooks;

import android.os.Bundle;

/**
 * Hooks that add nothing; subclasses override the steps they need.
 */
public class DefaultActivityHooks implements ActivityHooks {
    public final HookableActivity hookableActivity;

    public DefaultActivityHooks(HookableActivity activity) {
        this.hookableActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }
}
