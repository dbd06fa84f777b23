package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the container of segment_capture_exclude. The implementation shows model.excludeLabel in a
 * label inside it and routes container clicks to the presenter.
 */
public abstract class SegmentCaptureExcludeBinding extends ViewDataBinding {

    public final LinearLayout container;

    public CropSettings mModel;
    public SettingsPresenter mClickHandler;

    public SegmentCaptureExcludeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
    ) {
        super(_bindingComponent,_root,  _localFieldCount );
        this.container = container;
    }

    /**
     * The setters are abstract so callers can bind through this type without knowing the
     * implementation.
     */
    public abstract void setModel(CropSettings Model);

    public abstract void setClickHandler(SettingsPresenter ClickHandler);

    public static SegmentCaptureExcludeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with DataBindingUtil.getDefaultComponent() passed as the binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SegmentCaptureExcludeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, com.melmevan.markup.annotable.R.layout.segment_capture_exclude, root, attachToRoot, _bindingComponent);
    }

}
