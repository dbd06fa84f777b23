/*
 * The base class for edit panels that open one floating tool fragment at a time in the activity's
 * edit_float_tools_container. Tools are tagged with their class name when shown, so subclasses can
 * look them up, toggle them or remove them by TAG. Every call first checks that the activity
 * exists and isn't finishing, and gives up quietly otherwise. After a removal, onToolRemoved lets
 * subclasses reset their UI. onCreateContentView additionally binds the presenter's model into the
 * layout.
 */
package app.editor.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.melmevan.markup.annotable.R;

import app.capture.presenter.BasePresenter;

import app.core.AppMiscUtil;
import androidx.databinding.ViewDataBinding;

public abstract class EditToolFragment<T extends ViewDataBinding,P extends BasePresenter>
        extends BaseEditFragment<T, P> {

    /**
     * Returns true only when a fragment was found and handed to removeTool; callers use false as
     * the cue to show the tool instead.
     */
    public boolean removeToolByTag(String tag) {
        Fragment fragment = findToolByTag(tag);
        if (fragment != null) {
            removeTool(fragment);
            return true;
        }
        return false;
    }

    public Fragment findToolByTag(String tag) {
        FragmentActivity activity = getActivity();
        // With no activity, or one that is finishing, no fragment manager is consulted, so the
        // lookup reports nothing found.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public boolean isToolShowing() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // Any fragment in the container counts, whichever panel showed it.
        return activity.getSupportFragmentManager().findFragmentById(R.id.edit_float_tools_container) != null;
    }

    public void onToolRemoved() {

    }

    public void removeCurrentTool() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentById(R.id.edit_float_tools_container);
        if (fragment != null) {
            activity.getSupportFragmentManager().beginTransaction()
                    .remove(fragment).commit();
            // Called only when a fragment was actually found, so subclasses are not reset for a
            // removal that didn't happen.
            onToolRemoved();
        }
    }

    public void removeTool(Fragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || fragment == null) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction()
                .remove(fragment).commit();
        // Unlike removeCurrentTool, this targets the given fragment, whether or not it sits in the
        // container.
        onToolRemoved();
    }

    public void showTool(Fragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The tag is the same class-name string the tool classes use for TAG, which lets
        // findToolByTag match them.
        transaction.replace(R.id.edit_float_tools_container, fragment,
                AppMiscUtil.getClassName(fragment.getClass()));
        transaction.commit();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        // The binding is set only when a presenter exists, so layouts of panels without one keep
        // their default value for that variable.
        if (presenter != null) {
            // Bind the presenter's model to binding variable 22
            binding.setVariable(22, presenter.model);
        }
        return view;
    }
}
