/*
 * Typed handle for the text color layout. It exposes the TextSettings view model and
 * TextColorPresenter variables and inflates fragment_text_color through inflateInternal, holding
 * no view references of its own.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.TextColorPresenter;

import app.editor.settings.TextSettings;

public abstract class FragmentTextColorBinding extends ViewDataBinding {

    public FragmentTextColorBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        // Only forwards the binding component, root view and observable count to the base.
        super(_bindingComponent, _root, _localFieldCount);
    }

    // variables
    public TextSettings viewModel;
    public TextColorPresenter presenter;

    public static FragmentTextColorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This deprecated overload takes an explicit binding component, while the three-argument form
     * supplies the default one.
     */
    @Deprecated
    public static FragmentTextColorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        return (FragmentTextColorBinding) inflateInternal(inflater, R.layout.fragment_text_color, root, attachToRoot, _bindingComponent);
    }

}
