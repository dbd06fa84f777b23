/*
 * A list item that binds itself into its row's binding, given the row's lifecycle owner and the
 * screen's view model.
 */
package app.viewbind;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

public interface BindItem {
    void bind(ViewDataBinding viewBind, LifecycleOwner owner, ViewModel state);
}
