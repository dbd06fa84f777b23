package app.hooks;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.inflate.InflaterHook;
import lookup.ServiceLocator;

/**
 * An activity that takes its hooks from the bound InflaterHook service and runs them after its
 * own onCreate.
 */
public abstract class HookableActivity extends AppCompatActivity {
    public ActivityHooks activityHooks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHooks = ServiceLocator.get(InflaterHook.class).createActivityHooks(this);
        if (activityHooks != null) {
            activityHooks.onCreate(savedInstanceState);
        }
    }
}
