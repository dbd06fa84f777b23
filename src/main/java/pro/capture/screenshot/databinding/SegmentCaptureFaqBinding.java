/*
 * Declares the abstract binding for the FAQ segment layout, exposing its root LinearLayout and two
 * bindable variables: a CropSettings view model and a SettingsPresenter click handler. A concrete
 * subclass supplies the views through the constructor and applies the variables in its own
 * executeBindings. Callers inflate the layout first and then assign the variables through the
 * setters.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SegmentCaptureFaqBinding extends ViewDataBinding {

    public SegmentCaptureFaqBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
    public final LinearLayout rootLayout;

    public abstract void setViewModel(CropSettings viewModel);

    public CropSettings viewModel;
    public abstract void setClickHandler(SettingsPresenter clickHandler);

    public SettingsPresenter clickHandler;

    /**
     * Uses the default binding component from DataBindingUtil. Otherwise it behaves the same as
     * inflateInternal.
     */
    public static SegmentCaptureFaqBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts whatever ViewDataBinding.inflateInternal returns for this layout, so the binding
     * component must produce an instance of this class or a ClassCastException follows.
     */
    @Deprecated
    public static SegmentCaptureFaqBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (SegmentCaptureFaqBinding) ViewDataBinding.inflateInternal(inflater,
                com.melmevan.markup.annotable.R.layout.segment_capture_faq, root, attachToRoot, bindingComponent);
    }
}
