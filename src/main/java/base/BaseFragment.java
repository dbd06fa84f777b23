package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import viewbinding.ViewHost;

/**
 * Base of the app's fragments: the view comes from onCreateContentView; lazy bindings inflate with
 * the fragment's inflater and no parent, since the container is only known to onCreateView.
 */
public abstract class BaseFragment extends Fragment implements ViewHost {

    @Override
    public ViewGroup getViewRoot() {
        return null;
    }

    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }
}
