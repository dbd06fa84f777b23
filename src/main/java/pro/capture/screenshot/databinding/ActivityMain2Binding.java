/*
 * Declares the views of R.layout.activity_main2 and its two bound variables, a CropSettings view
 * model and a SettingsPresenter handler, plus static factories that inflate that layout into this
 * type. The constructor stores each view it is handed in parameter order, so the implementation
 * must cast and pass the views in that same order.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public abstract class ActivityMain2Binding extends ViewDataBinding {

    public final TextView markupPhoto;
    public final AppCompatImageView stitchIcon;
    public final TextView stitchPhoto;
    public final Toolbar toolbar;
    public final TextView webCapture;

    public CropSettings viewModel;
    public SettingsPresenter handler;

    public ActivityMain2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView markupPhoto
        , AppCompatImageView stitchIcon
        , TextView stitchPhoto
        , Toolbar toolbar
        , TextView webCapture
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.markupPhoto = markupPhoto;
        this.stitchIcon = stitchIcon;
        this.stitchPhoto = stitchPhoto;
        this.toolbar = toolbar;
        this.webCapture = webCapture;
    }

    @Deprecated
    public static ActivityMain2Binding inflateWithComponent(LayoutInflater inflater
        , ViewGroup root
        , boolean attachToRoot
        , Object bindingComponent) {
        // The cast throws ClassCastException if inflateInternal returns a non-null object of another type.
        return (ActivityMain2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_main2, root, attachToRoot, bindingComponent);
    }

    public static ActivityMain2Binding inflate(LayoutInflater inflater
        , ViewGroup root
        , boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
