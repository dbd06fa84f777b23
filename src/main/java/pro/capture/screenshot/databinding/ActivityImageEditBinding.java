/*
 * Declares the view fields and the two bound variables of the image-edit screen, plus static
 * factories that inflate R.layout.activity_image_edit into this type. The constructor only stores
 * the views it is handed, so a subclass must pass each cast view in the position its parameter
 * list names. The viewModel and handler setters are abstract, so each subclass decides whether
 * setting them marks the binding dirty. inflate always goes through inflateWithComponent, passing
 * the value of DataBindingUtil.getDefaultComponent() as the component.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.widget.StateView;
import com.google.android.flexbox.FlexboxLayout;
import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.ImageFrameLayout;
import pro.capture.screenshot.widget.MosaicPreviewView;

import app.capture.presenter.UndoRedoPresenter;

import app.editor.settings.ObjectSettings;

/**
 * 编辑界面
 */
public abstract class ActivityImageEditBinding extends ViewDataBinding {

    public final AdContainerView adContainerView;
    public final FrameLayout editAdLayout;
    public final FrameLayout editFloatToolsContainer;
    public final MosaicPreviewView editMosaicPreview;
    public final RelativeLayout rootLayout;
    public final StateView editStateView;
    public final FrameLayout editToolsContainer;
    public final FlexboxLayout editUnreContainer;
    public final ImageFrameLayout editView;
    public final IconicsImageView leftIcon;
    public final IconicsImageView rightIcon;
    public final Toolbar toolbar;

    public ObjectSettings viewModel;
    public UndoRedoPresenter handler;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding. The implementation passes 2, one for each local
     * field id its f3 switches on.
     */
    public ActivityImageEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AdContainerView adContainerView
        , FrameLayout editAdLayout
        , FrameLayout editFloatToolsContainer
        , MosaicPreviewView editMosaicPreview
        , RelativeLayout rootLayout
        , StateView editStateView
        , FrameLayout editToolsContainer
        , FlexboxLayout editUnreContainer
        , ImageFrameLayout editView
        , IconicsImageView leftIcon
        , IconicsImageView rightIcon
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainerView = adContainerView;
        this.editAdLayout = editAdLayout;
        this.editFloatToolsContainer = editFloatToolsContainer;
        this.editMosaicPreview = editMosaicPreview;
        this.rootLayout = rootLayout;
        this.editStateView = editStateView;
        this.editToolsContainer = editToolsContainer;
        this.editUnreContainer = editUnreContainer;
        this.editView = editView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.toolbar = toolbar;
    }

    /**
     * Left abstract so the implementation can store the value and also flag it dirty. The getters
     * below just read the public field.
     */
    public abstract void setViewModel(ObjectSettings ViewModel);

    @Deprecated
    public static ActivityImageEditBinding inflateWithComponent(LayoutInflater inflater
        , ViewGroup root
        , boolean attachToRoot
        , Object bindingComponent) {
        // The cast throws ClassCastException if inflateInternal returns a non-null object that is not an
        // ActivityImageEditBinding. A null result passes through as null.
        return (ActivityImageEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_image_edit, root, attachToRoot, bindingComponent);
    }

    public static ActivityImageEditBinding inflate(LayoutInflater inflater
        , ViewGroup root
        , boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setHandler(UndoRedoPresenter Handler);

    /**
     * Returns whatever was last stored, which is null until a handler is set.
     */
    public UndoRedoPresenter getHandler() {
        return handler;
    }

    public ObjectSettings getViewModel() {
        return viewModel;
    }

}
