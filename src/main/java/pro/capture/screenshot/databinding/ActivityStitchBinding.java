/*
 * Declares the view fields and the two variable setters of the stitch screen's binding, and leaves
 * the setters to a subclass. The constructor only stores the views it is handed and passes the
 * local field count on to ViewDataBinding. inflate passes DataBindingUtil's default component to
 * inflateInternal. inflateInternal inflates R.layout.activity_stitch and casts the binding it gets
 * back to this type.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.capture.presenter.StitchEditPresenter;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.widget.StateView;
import com.google.android.flexbox.FlexboxLayout;
import com.melmevan.markup.annotable.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.editor.settings.RadiusSettings;

import pro.capture.screenshot.widget.IconTextView;

/**
 * Binding for R.layout.activity_stitch. Its handler type is StitchEditPresenter, where the split
 * screen uses FuncViewModel.
 */
public abstract class ActivityStitchBinding extends ViewDataBinding {

    /**
     * Unlike the view fields these are not final, so they can be replaced after construction.
     */
    public RadiusSettings mViewModel;
    public StitchEditPresenter mHandler;
    public final AdContainerView adContainer;
    public final FrameLayout stitchFrameLayout;
    public final StateView stateLayout;
    public final FlexboxLayout flexboxLayout;
    public final IconTextView firstIconButton;
    public final IconTextView secondIconButton;
    public final IconTextView thirdIconButton;
    public final RecyclerView recyclerView;
    public final IconTextView autoStitchButton;
    public final RelativeLayout rootLayout;
    public final Toolbar toolbar;
    /**
     * A subclass must pass the views in exactly this parameter order, since each one is stored in
     * the field of the same position.
     */
    public ActivityStitchBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AdContainerView adContainer
            , FrameLayout stitchFrameLayout
            , StateView stateLayout
            , FlexboxLayout flexboxLayout
            , IconTextView firstIconButton
            , IconTextView secondIconButton
            , IconTextView thirdIconButton
            , RecyclerView recyclerView
            , IconTextView autoStitchButton
            , RelativeLayout rootLayout
            , Toolbar toolbar
    ) {
        // _localFieldCount sizes the base class's table of observable slots that
        // updateRegistration later fills.
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.stitchFrameLayout = stitchFrameLayout;
        this.stateLayout = stateLayout;
        this.flexboxLayout = flexboxLayout;
        this.firstIconButton = firstIconButton;
        this.secondIconButton = secondIconButton;
        this.thirdIconButton = thirdIconButton;
        this.recyclerView = recyclerView;
        this.autoStitchButton = autoStitchButton;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(RadiusSettings viewModel);

    public abstract void setHandler(StitchEditPresenter handler);

    public static ActivityStitchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it, as with LayoutInflater.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityStitchBinding inflateInternal(LayoutInflater inflater, ViewGroup root
            , boolean attachToRoot, Object bindingComponent) {
        // The cast throws ClassCastException if the binding created for this layout is not an
        // ActivityStitchBinding.
        return (ActivityStitchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_stitch, root, attachToRoot, bindingComponent);
    }
}
