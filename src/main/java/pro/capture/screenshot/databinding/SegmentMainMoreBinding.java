/*
 * Declares the binding for the main "more" segment. It has no views of its own, only a click
 * handler and a crop settings view model whose setters the generated subclass implements. It is
 * created from R.layout.segment_main_more through the static inflate methods.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter;
import app.editor.settings.CropSettings;

public abstract class SegmentMainMoreBinding extends ViewDataBinding {

    /**
     * These fields are changed only through the abstract setters below.
     */
    public SettingsPresenter clickHandler;
    public CropSettings viewModel;
    public SegmentMainMoreBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    /**
     * Subclasses decide how a new handler reaches the views.
     */
    public abstract void setClickHandler(SettingsPresenter clickHandler);
    public abstract void setViewModel(CropSettings viewModel);
    /**
     * Calls the overload below with DataBindingUtil.getDefaultComponent() as the component.
     */
    public static SegmentMainMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static SegmentMainMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (SegmentMainMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.segment_main_more, root, attachToRoot, component);
    }
}
