/*
 * Typed handle for the text background layout. It exposes the TextSettings view model and
 * TextBgPresenter variables and inflates fragment_text_bg through inflateInternal. It holds no
 * view references itself; the concrete binding keeps them.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.TextBgPresenter;

import app.editor.settings.TextSettings;

public abstract class FragmentTextBgBinding extends ViewDataBinding {

    public FragmentTextBgBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    // variables
    public TextSettings viewModel;
    public TextBgPresenter presenter;

    public static FragmentTextBgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This deprecated overload takes an explicit binding component.
     */
    @Deprecated
    public static FragmentTextBgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        return (FragmentTextBgBinding) inflateInternal(inflater, R.layout.fragment_text_bg, root, attachToRoot, _bindingComponent);
    }

}
