package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.editor2.StitchEditPresenter;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.widget.StateView;
import com.google.android.flexbox.FlexboxLayout;
import com.melmevan.markup.annotable.R;

import binding.ActivityStateBinding;
import binding.BindingUtil;

import models.StitchViewModel;

import pro.capture.screenshot.widget.IconTextView;

/**
 * Binding for R.layout.activity_stitch. Its handler type is StitchEditPresenter, where the split
 * screen uses FuncModel.
 */
public abstract class ActivityStitchBinding extends ActivityStateBinding {

    /**
     * Set through the abstract setters so the implementing class can mark it dirty and schedule a
     * rebind.
     */
    public StitchViewModel mViewModel;
    public StitchEditPresenter mHandler;
    public final AdContainerView stitchAdContainer;
    public final FrameLayout stitchFrameLayout;
    public final StateView stitchStateView;
    public final FlexboxLayout flexboxLayout;
    public final IconTextView firstIconButton;
    public final IconTextView secondIconButton;
    public final IconTextView thirdIconButton;
    public final RecyclerView imageRecyclerView;
    public final IconTextView fourthIconButton;
    public final RelativeLayout rootLayout;
    public final Toolbar toolbar;
    /**
     * The implementing class must pass views in exactly this order. Four IconTextView parameters
     * sit close together, and swapping them still compiles but binds the wrong buttons.
     */
    public ActivityStitchBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AdContainerView stitchAdContainer
            , FrameLayout stitchFrameLayout
            , StateView stitchStateView
            , FlexboxLayout flexboxLayout
            , IconTextView firstIconButton
            , IconTextView secondIconButton
            , IconTextView thirdIconButton
            , RecyclerView imageRecyclerView
            , IconTextView fourthIconButton
            , RelativeLayout rootLayout
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stitchAdContainer = stitchAdContainer;
        this.stitchFrameLayout = stitchFrameLayout;
        this.stitchStateView = stitchStateView;
        this.flexboxLayout = flexboxLayout;
        this.firstIconButton = firstIconButton;
        this.secondIconButton = secondIconButton;
        this.thirdIconButton = thirdIconButton;
        this.imageRecyclerView = imageRecyclerView;
        this.fourthIconButton = fourthIconButton;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(StitchViewModel viewModel);

    public abstract void setHandler(StitchEditPresenter handler);

    /**
     * Uses the default binding component. The cast in inflateInternal only holds when
     * activity_stitch inflates to a subclass of this type.
     */
    public static ActivityStitchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, BindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityStitchBinding inflateInternal(LayoutInflater inflater, ViewGroup root
            , boolean attachToRoot, Object bindingComponent) {
        return (ActivityStitchBinding)ActivityStateBinding.inflateLayout(inflater, R.layout.activity_stitch, root, attachToRoot, bindingComponent);
    }
}
