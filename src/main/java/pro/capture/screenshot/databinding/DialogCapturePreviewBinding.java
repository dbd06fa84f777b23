/*
 * Declares the views and variables of the dialog_capture_preview layout. The views are an ad
 * container, close, save, share, copy and delete buttons, the preview card and the title bar. The
 * variables are the previewItem being shown and the previewHandler that receives clicks.
 * Subclasses pass in the mapped views and implement the two abstract setters.
 */
package pro.capture.screenshot.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import model.MediaItem;

import com.bravolia.module.ad.view.AdContainerView;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.ViewDataBinding;

import viewbinding.FuncViewModel;
import androidx.databinding.DataBindingUtil;

public abstract class DialogCapturePreviewBinding extends ViewDataBinding {

    @NonNull
    public final AdContainerView adContainer;
    @NonNull
    public final IconicsImageView closeButton;
    @NonNull
    public final AppCompatImageView copyButton;
    @NonNull
    public final IconicsImageView deleteButton;
    @NonNull
    public final MaterialCardView previewCard;
    @NonNull
    public final IconicsImageView saveButton;
    @NonNull
    public final IconicsImageView shareButton;
    @NonNull
    public final RelativeLayout titleBar;
    /**
     * Both fields are public and writable, but the subclass only marks a rebind from its setters,
     * so assign through those setters.
     */
    public MediaItem previewItem;
    public FuncViewModel previewHandler;

    /**
     * Parameters follow the order the subclass passes them, not the order the fields are declared:
     * save comes before share, copy and delete.
     */
    public DialogCapturePreviewBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , com.bravolia.module.ad.view.AdContainerView adContainer
        , com.mikepenz.iconics.view.IconicsImageView closeButton
        , com.mikepenz.iconics.view.IconicsImageView saveButton
        , com.mikepenz.iconics.view.IconicsImageView shareButton
        , AppCompatImageView copyButton
        , com.mikepenz.iconics.view.IconicsImageView deleteButton
        , com.google.android.material.card.MaterialCardView previewCard
        , android.widget.RelativeLayout titleBar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.adContainer = adContainer;
        this.closeButton = closeButton;
        this.saveButton = saveButton;
        this.shareButton = shareButton;
        this.copyButton = copyButton;
        this.deleteButton = deleteButton;
        this.previewCard = previewCard;
        this.titleBar = titleBar;
    }
    public abstract void setPreviewItem(@Nullable MediaItem previewItem);

    public abstract void setPreviewHandler(@Nullable FuncViewModel previewHandler);

    @NonNull
    public static DialogCapturePreviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default binding component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static  DialogCapturePreviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while dialog_capture_preview's binding class extends this one.
        return (DialogCapturePreviewBinding)inflateInternal(inflater, R.layout.dialog_capture_preview, root, attachToRoot, bindingComponent);
    }
}
