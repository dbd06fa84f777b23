package app.inflate;

import androidx.fragment.app.Fragment;

import app.hooks.ActivityHooks;
import app.hooks.FragmentHooks;
import app.hooks.HookableActivity;
import app.service.Service;

/**
 * Hands each hookable activity and fragment the hooks to run with its lifecycle; null means none.
 */
public interface InflaterHook extends Service {
    FragmentHooks onCreateFragmentHooks(Fragment fragment);

    ActivityHooks createActivityHooks(HookableActivity activity);
}
