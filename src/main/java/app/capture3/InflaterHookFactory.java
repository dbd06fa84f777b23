/*
 * Supplies per-activity hooks that install a custom layout inflater factory, and supplies no hooks
 * for fragments. For each hookable activity it returns an InflaterHook, which runs the base
 * onCreate and then binds the activity's LayoutInflater to its AppCompatDelegate through
 * LayoutInflaterHelper.setFactory.
 */
package app.capture3;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import app.hooks.ActivityHooks;
import app.hooks.DefaultActivityHooks;
import app.hooks.FragmentHooks;
import app.hooks.HookableActivity;
import app.inflater.LayoutInflaterHelper;
import kotlin.jvm.internal.Intrinsics;

public final class InflaterHookFactory implements app.inflate.InflaterHook {
    @Override
    public FragmentHooks onCreateFragmentHooks(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // Returning null attaches no fragment-level hooks; only the null check on the fragment
        // runs.
        return null;
    }

    @Override
    public ActivityHooks createActivityHooks(HookableActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return new InflaterHook(activity);
    }

    private static class InflaterHook extends DefaultActivityHooks {
        private final HookableActivity activity;

        InflaterHook(HookableActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
            AppCompatDelegate delegate = activity.getDelegate();
            Intrinsics.checkNotNullExpressionValue(delegate, "getDelegate(...)");
            // Both the inflater and the delegate are checked above and throw if null, so
            // setFactory always receives two non-null arguments.
            LayoutInflaterHelper.setFactory(layoutInflater, delegate);
        }
    }
}
