/*
 * Abstract binding for the split screen layout, holding its nineteen child views plus two model
 * slots, mSplitModel (CornerSettings) and mDataModel (FuncViewModel). A concrete subclass resolves
 * the views from its bindings array and passes them to the constructor in a fixed order, and the
 * base ViewDataBinding receives the observable count. The abstract setters leave storing each
 * model and scheduling a rebind to that subclass. inflate goes through inflateInternal with the
 * default DataBindingComponent to build R.layout.activity_split.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import viewbinding.FuncViewModel;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.widget.StateView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import app.editor.settings.CornerSettings;

import pro.capture.screenshot.widget.IconTextView;
import pro.capture.screenshot.widget.SplitOverlayView;

public abstract class ActivitySplitBinding extends ViewDataBinding
{

    /**
     * Arguments are matched by position, so a subclass must pass the views in exactly this order.
     * Several share the IconTextView and LinearLayout types, so a swap still compiles and only
     * shows up at runtime.
     */
    public ActivitySplitBinding(Object bindingComponent, View root, int localFieldCount, AdContainerView adContainer, StateView stateView, LinearLayout topPanel, IconTextView fifthIconButton, TextView splitCountText, LinearLayout secondToolsLayout, IconTextView sixthIconButton, IconTextView secondIconButton, IconTextView firstIconButton, FrameLayout frameContainer, IconTextView eighthIconButton, LinearLayout thirdToolsLayout, IconTextView seventhIconButton, IconTextView thirdIconButton, IconTextView fourthIconButton, SplitOverlayView overlayView, SubsamplingScaleImageView imageView, RelativeLayout rootLayout, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.adContainer = adContainer;
        this.stateView = stateView;
        this.topPanel = topPanel;
        this.fifthIconButton = fifthIconButton;
        this.splitCountText = splitCountText;
        this.secondToolsLayout = secondToolsLayout;
        this.sixthIconButton = sixthIconButton;
        this.secondIconButton = secondIconButton;
        this.firstIconButton = firstIconButton;
        this.frameContainer = frameContainer;
        this.eighthIconButton = eighthIconButton;
        this.thirdToolsLayout = thirdToolsLayout;
        this.seventhIconButton = seventhIconButton;
        this.thirdIconButton = thirdIconButton;
        this.fourthIconButton = fourthIconButton;
        this.overlayView = overlayView;
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }

    /**
     * All view fields are final and assigned only in the constructor; they are null only if the
     * subclass passed null.
     */
    public final AdContainerView adContainer;
    public final StateView stateView;
    public final LinearLayout topPanel;
    public final IconTextView fifthIconButton;
    public final TextView splitCountText;
    public final LinearLayout secondToolsLayout;
    public final IconTextView sixthIconButton;
    public final IconTextView secondIconButton;
    public final IconTextView firstIconButton;
    public final FrameLayout frameContainer;
    public final IconTextView eighthIconButton;
    public final LinearLayout thirdToolsLayout;
    public final IconTextView seventhIconButton;
    public final IconTextView thirdIconButton;
    public final IconTextView fourthIconButton;
    public final SplitOverlayView overlayView;
    public final SubsamplingScaleImageView imageView;
    public final RelativeLayout rootLayout;
    public final Toolbar toolbar;
    /**
     * Public and non-final, so writing this field directly skips whatever dirty marking the
     * subclass does in setSplitModel.
     */
    public CornerSettings mSplitModel;
    public FuncViewModel mDataModel;

    @Deprecated
    public static ActivitySplitBinding inflateInternal(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object component) {
        // The layout resource chosen here decides which concrete binding ViewDataBinding builds;
        // the generic return type is inferred as this class.
        return ViewDataBinding.inflateInternal(inflater, com.melmevan.markup.annotable.R.layout.activity_split, container, attachToParent, component);
    }
    /**
     * This entry point always uses DataBindingUtil's default component; inflateInternal accepts an
     * explicit component but is deprecated.
     */
    public static ActivitySplitBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return inflateInternal(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Left to the subclass, which must store the model and request a rebind so the views pick up
     * the change.
     */
    public abstract void setSplitModel(CornerSettings splitModel);
    public abstract void setDataModel(FuncViewModel dataModel);

}
