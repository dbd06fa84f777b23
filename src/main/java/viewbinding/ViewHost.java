package viewbinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * What LazyViewBinding inflates with: the host's inflater and the parent the binding's root is
 * inflated against (not attached to).
 */
public interface ViewHost {
    LayoutInflater getLayoutInflater();

    ViewGroup getViewRoot();
}
