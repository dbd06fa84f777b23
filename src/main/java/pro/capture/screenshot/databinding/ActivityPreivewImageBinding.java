/*
 * Holds typed references to the views of the activity_preivew_image layout: a
 * SubsamplingScaleImageView, a progress bar, an icon view, an action row with three IconTextView
 * buttons, and the root FrameLayout. The constructor passes the component, root and local field
 * count to ViewDataBinding, then stores each view. inflate forwards to inflateInternal with DataBindingUtil.getDefaultComponent() as the
 * component, and inflateInternal casts what ViewDataBinding.inflateInternal returns for that layout. No variable or setter
 * is declared, so the binding carries views only.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.widget.IconTextView;

public abstract class ActivityPreivewImageBinding extends ViewDataBinding {
    public final IconicsImageView previewImageBroken;
    public final ProgressBar previewImageProgress;
    public final FrameLayout rootLayout;
    public final IconTextView deleteButton;
    public final IconTextView editButton;
    public final IconTextView shareButton;
    public final SubsamplingScaleImageView previewImage;
    public final LinearLayout previewActions;

    public ActivityPreivewImageBinding(Object _bindingComponent, View view, int localFieldCount,
            LinearLayout previewActions, IconTextView deleteButton, IconTextView editButton, SubsamplingScaleImageView previewImage,
            IconicsImageView previewImageBroken, FrameLayout rootLayout, ProgressBar previewImageProgress,
            IconTextView shareButton) {
        // The three IconTextView parameters share a type, so swapping two arguments in a subclass
        // still compiles but wires the wrong button to the wrong field.
        super(_bindingComponent, view, localFieldCount);
        this.previewActions = previewActions;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.previewImage = previewImage;
        this.previewImageBroken = previewImageBroken;
        this.rootLayout = rootLayout;
        this.previewImageProgress = previewImageProgress;
        this.shareButton = shareButton;
    }

    @Deprecated
    public static ActivityPreivewImageBinding inflateInternal(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return (ActivityPreivewImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_preivew_image, root, attachToRoot, component);
    }

    public static ActivityPreivewImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ActivityPreivewImageBinding.inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
