/*
 * Declares the base binding for the view_screenshot_stitch_control layout. It exposes four
 * IconicsImageView actions, a FrameLayout container and a title TextView as final fields, and
 * holds a ScrollSettings model and a StitchPreviewPresenter. The inflate factories create the
 * layout and cast it to this type. A subclass implements the two abstract setters to apply those
 * variables to the views.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import app.capture.presenter.StitchPreviewPresenter;
import app.editor.settings.ScrollSettings;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ViewScreenshotStitchControlBinding extends ViewDataBinding {

    /**
     * Read back through getModel; assigned by setModel.
     */
    public ScrollSettings mModel;
    public StitchPreviewPresenter mPrimaryAction;
    public final IconicsImageView mActionOne;
    public final IconicsImageView mActionTwo;
    public final IconicsImageView mActionThree;
    public final IconicsImageView mActionFour;
    public final FrameLayout mContainer;
    public final TextView mTitleView;

    public ViewScreenshotStitchControlBinding(Object bindingComponent, View root, int localFieldCount

        , IconicsImageView actionOne
        , IconicsImageView actionTwo
        , IconicsImageView actionThree
        , IconicsImageView actionFour
        , FrameLayout container
        , TextView titleView) {
        // The views are supplied by the subclass from the inflated hierarchy and cannot be
        // reassigned afterwards, since the fields are final.
        super(bindingComponent, root, localFieldCount);
        this.mActionOne = actionOne;
        this.mActionTwo = actionTwo;
        this.mActionThree = actionThree;
        this.mActionFour = actionFour;
        this.mContainer = container;
        this.mTitleView = titleView;
    }

    @Deprecated
    public static ViewScreenshotStitchControlBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object APPENDIX) {
        return (ViewScreenshotStitchControlBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_screenshot_stitch_control, root, attachToRoot, APPENDIX);
    }

    public static ViewScreenshotStitchControlBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component; the cast relies on
        // view_screenshot_stitch_control producing this binding type.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public ScrollSettings getModel() {
        return mModel;
    }

    /**
     * Implementations must store the value in its field and schedule a rebind so the views reflect
     * it.
     */
    public abstract void setPrimaryAction(StitchPreviewPresenter primaryAction);
    public abstract void setModel(ScrollSettings model);

}
