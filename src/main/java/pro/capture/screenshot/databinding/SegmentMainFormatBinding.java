/*
 * Declares the binding for the main format settings segment. It holds a click handler and a crop
 * settings view model, and the generated subclass passes both to its child segments. It is created
 * from R.layout.segment_main_format through the static inflate methods.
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

public abstract class SegmentMainFormatBinding extends ViewDataBinding {

    /**
     * Both variables are set only through the abstract setters below.
     */
    public SettingsPresenter clickHandler;
    public CropSettings viewModel;
    public SegmentMainFormatBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    /**
     * The subclass marks a dirty bit and passes the handler to its children on the next binding
     * pass.
     */
    public abstract void setClickHandler(SettingsPresenter clickHandler);
    public abstract void setViewModel(CropSettings viewModel);
    /**
     * Calls the overload below with DataBindingUtil.getDefaultComponent() as the component.
     */
    public static SegmentMainFormatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static SegmentMainFormatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (SegmentMainFormatBinding)ViewDataBinding.inflateInternal(inflater, R.layout.segment_main_format, root, attachToRoot, component);
    }
}
