/*
 * Declares the base binding for the view_screenshot_preview layout. It exposes the preview's root,
 * image clip view, share icon, five action items and their containers, and the ad container as
 * final fields. It also holds the two variables: a PreviewClickHandler that receives clicks and a
 * VisibilitySettings model. A subclass decides how those variables reach the views by implementing
 * the two abstract setters.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bravolia.module.ad.view.AdContainerView;
import com.google.android.flexbox.FlexboxLayout;
import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import presenter.PreviewClickHandler;
import app.editor.settings.VisibilitySettings;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.ImageClipView;
import pro.capture.screenshot.widget.IconTextView;

public abstract class ViewScreenshotPreviewBinding extends ViewDataBinding {

    /**
     * Set only through setClickHandler, which also schedules a rebind.
     */
    public PreviewClickHandler mClickHandler;
    /**
     * Read back through getModel; assigned by setModel.
     */
    public VisibilitySettings mModel;
    public final AdContainerView mAdContainer;
    public final FlexboxLayout mCaptureBottom;
    public final IconicsImageView mShareIcon;
    public final IconTextView mActionOne;
    public final IconTextView mActionTwo;
    public final FlexboxLayout mFootActions;
    public final RelativeLayout mRootLayout;
    public final IconTextView mActionThree;
    public final ImageClipView mImageClip;
    public final IconTextView mActionFour;
    public final IconTextView mActionFive;
    public final LinearLayout mActionsLayout;

    public ViewScreenshotPreviewBinding(Object bindingComponent, View root, int localFieldCount

        , AdContainerView adContainer
        , FlexboxLayout captureBottom
        , IconicsImageView shareIcon
        , IconTextView actionOne
        , IconTextView actionTwo
        , FlexboxLayout footActions
        , RelativeLayout rootView
        , IconTextView actionThree
        , ImageClipView imageClip
        , IconTextView actionFour
        , IconTextView actionFive
        , LinearLayout actionsLayout) {
        // The subclass passes each view already cast from the inflated hierarchy; the fields are
        // final, so the views stay fixed for this binding.
        super(bindingComponent, root, localFieldCount);
        this.mAdContainer = adContainer;
        this.mCaptureBottom = captureBottom;
        this.mShareIcon = shareIcon;
        this.mActionOne = actionOne;
        this.mActionTwo = actionTwo;
        this.mFootActions = footActions;
        this.mRootLayout = rootView;
        this.mActionThree = actionThree;
        this.mImageClip = imageClip;
        this.mActionFour = actionFour;
        this.mActionFive = actionFive;
        this.mActionsLayout = actionsLayout;
    }

    @Deprecated
    public static ViewScreenshotPreviewBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object APPENDIX) {
        return (ViewScreenshotPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_screenshot_preview, root, attachToRoot, APPENDIX);
    }

    public static ViewScreenshotPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; the cast relies on view_screenshot_preview
        // producing this binding type.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public VisibilitySettings getModel() {
        return mModel;
    }

    /**
     * Implementations must store the value and schedule a rebind so the views pick up the change.
     */
    public abstract void setClickHandler(PreviewClickHandler clickHandler);
    public abstract void setModel(VisibilitySettings model);

}
