/*
 * Base for editor fragments: after BindingFragment builds the view, it pushes the presenter's
 * model into the data binding, and it manages one floating-tools slot in the host activity.
 * showFloatTools replaces whatever is in edit_float_tools_container with a new fragment tagged by
 * its class name, so subclasses can later find that fragment by tag and toggle it. Every helper
 * first checks that an activity is attached and not finishing, and does nothing otherwise. Removal
 * through removeFloatTools or removeFragment calls the onFloatToolsRemoved hook, which is empty
 * here.
 */
package app.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.melmevan.markup.annotable.R;

import app.dialog.AppMiscUtil;
import app.editor2.ModelPresenter;
import bindings.ActivityStateBinding;

public abstract class BaseEditFragment<T extends ActivityStateBinding, P extends ModelPresenter> extends BindingFragment<T,P> {
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.createView(inflater, container, savedInstanceState);

        if (presenter != null) {
            // Binding variable id 21 is set only when a presenter exists; with a null presenter
            // the layout keeps its default for that variable.
            binding.setVariable(21, presenter.model);
        }

        return view;
    }
    public boolean removeFragmentByTag(String tag) {
        Fragment fragment;

        // The tag is the one showFloatTools gave, the fragment's class name; returning true lets
        // callers treat a second press as closing the tool instead of opening another.
        if ((fragment = findFragmentByTag(tag)) != null) {
            removeFragment(fragment);
            return true;
        }
        return false;
    }

    public Fragment findFragmentByTag(String tag) {
        FragmentActivity activity = getActivity();

        // A detached or finishing activity yields null, so removeFragmentByTag also reports false
        // in that case.
        if (activity != null && !activity.isFinishing()) {
            return activity.getSupportFragmentManager().findFragmentByTag(tag);
        }

        return null;
    }

    public boolean hasToolsContainer() {
        FragmentActivity activity = getActivity();
        return activity != null && !activity.isFinishing() && activity
                .getSupportFragmentManager()
                .findFragmentById(R.id.edit_float_tools_container) != null;
    }

    public void onFloatToolsRemoved() {

    }

    public void removeFloatTools() {
        FragmentActivity activity = getActivity();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.edit_float_tools_container);

        if (fragment != null) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .remove(fragment)
                    .commit();
            // The hook runs right after commit(), which only schedules the transaction, so the
            // fragment may still be attached when the hook runs.
            onFloatToolsRemoved();
        }
    }

    public void removeFragment(Fragment fragment) {
        FragmentActivity activity = getActivity();

        if (activity == null || activity.isFinishing() || fragment == null) {
            return;
        }

        activity.getSupportFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .commit();
        // The hook fires for any fragment removed here, not only the one in the floating-tools
        // container.
        onFloatToolsRemoved();
    }

    public void showFloatTools(Fragment fragment) {
        FragmentActivity activity = getActivity();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        // replace drops any fragment already in the container, so only one floating tool shows at
        // a time; the class-name tag matches TAG constants built with the same getClassName
        // helper.
        transaction.replace(R.id.edit_float_tools_container, fragment, AppMiscUtil.getClassName(fragment.getClass()));
        transaction.commit();
    }
}
