/*
 * Shows one captured media item in a dialog with delete, edit, share and close buttons, plus a
 * large ad sized from the preview button. Factory.create puts the item in a plain field. A dialog
 * rebuilt without it finds a null item and dismisses itself in onCreateContentView. Button clicks
 * reach onViewClick with the bound item as model, and each exit goes through closeDialog, which
 * also finishes the hosting activity. The ad slot loaded while the view is built is cancelled by
 * the same key in onDestroyView.
 */
package app.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ads2.AdManager;
import app.ads2.AdSize;
import app.base.BaseDialog;
import app.syvedex.BgAdManager;
import app.capture2.PreviewItem;
import app.dialog.NavUtil;
import lookup.ServiceLocator;
import app.util.DialogUtils;
import app.util.DisplayUtils;
import app.util.FeedbackUtils;
import app.util.Log;
import app.util.ImageSaver;
import app.util.StringUtils;
import app.viewbind.FuncModel;
import app.viewbind.ViewBindingLazy;

import com.melmevan.markup.annotable.R;

import java.util.Collections;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;
import pro.capture.screenshot.databinding.DialogCapturePreviewBinding;

public final class CapturePreviewDialog extends BaseDialog implements
        FuncModel {

    /**
     * Shared factory; create sets mediaItem directly rather than through fragment arguments.
     */
    public static final Factory FACTORY = new Factory();
    public final Lazy binding;

    /**
     * Null until Factory.create sets it; onCreateContentView dismisses the dialog while it is
     * still null.
     */
    public PreviewItem mediaItem;

    public static final class Factory {

        public Factory() {
        }

        public final CapturePreviewDialog create(PreviewItem mediaItem) {
            CapturePreviewDialog fragment = new CapturePreviewDialog();
            fragment.mediaItem = mediaItem;
            return fragment;
        }
    }

    public CapturePreviewDialog() {
        // The binding is created lazily. Its lifecycle owner comes from
        // DialogLifecycleOwnerProvider, which reads the fragment's view lifecycle owner only when
        // first asked, not here in the constructor.
        this.binding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(DialogCapturePreviewBinding.class), this, LazyKt.lazy(new DialogLifecycleOwnerProvider(this)));
    }

    @Override
    public void onViewClick(View view, Object model) {
        // A model that is not a PreviewItem is ignored, and view ids not listed below do nothing.
        PreviewItem item = model instanceof PreviewItem ? (PreviewItem) model : null;
        if (item != null) {
            switch (view.getId()) {
                case R.id.button_delete: {
                    // Deletion waits for the user to confirm; deleteMedia then removes the file
                    // and closes.
                    DialogUtils.showConfirmDialog(this.requireContext(), StringUtils.getResString(R.string.item_delete_title),
                            StringUtils.getResString(R.string.item_delete),
                            (dialog, which) -> deleteMedia(this, item, dialog, which));
                    break;
                }
                // Preview and edit both open the editor on the item's URI, then close the dialog
                // and its activity.
                case R.id.button_preview:
                case R.id.button_edit:
                    NavUtil.openImageEditor(this.requireContext(), item.getUri());
                    this.closeDialog();
                    break;
                case R.id.button_share: {
                    FeedbackUtils.shareMedia(this.requireContext(), item.getMediaType(), item.getUri());
                    this.closeDialog();
                    break;
                }
                case R.id.button_close: {
                    this.closeDialog();
                    break;
                }
            }

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside touches are ignored, so the dialog is left through its buttons or back, which
        // all call closeDialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(CapturePreviewDialog::logDialogShow);
        return dialog;
    }

    @Override
    public float getDimAmount() {
        return 0.6F;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PreviewItem item = this.mediaItem;
        // With no item, for example after the system recreated the fragment through the
        // no-argument constructor, there is nothing to show: dismiss and return no view.
        if (item == null) {
            this.dismiss();
            return null;
        }

        this.getBinding().setPreviewItem(item);
        this.getBinding().setPreviewHandler(this);
        final View button = this.getBinding().buttonPreview;
        // If the button already has a valid layout, its size is known and the ad loads now. The ad
        // width is the button width in dp minus 14. The height is the button height in dp in
        // landscape (orientation 2) and 250 otherwise. Example: a 360 by 200 dp button in portrait
        // gives Point(346, 250).
        if (button.isLaidOut() && !button.isLayoutRequested()) {
            ServiceLocator.get(BgAdManager.class).loadAd("capture_dialog_card_v2", AdSize.LARGE2, this.getBinding().adContainer, null, new Point((int) DisplayUtils.pxToDp(button.getWidth()) - 14, button.getContext().getResources().getConfiguration().orientation == 2 ? (int) DisplayUtils.pxToDp(button.getHeight()) : 250));
        } else {
            // The ad size depends on the button size, so wait for the first layout pass.
            button.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                    // The listener removes itself first, so later layout passes such as rotation
                    // or resizing do not load the ad again.
                    view.removeOnLayoutChangeListener(this);
                    BgAdManager adManager = ServiceLocator.get(BgAdManager.class);
                    DialogCapturePreviewBinding previewBinding = CapturePreviewDialog.this.getBinding();
                    // Same size rule as the immediate branch above, read from the now laid-out
                    // view.
                    adManager.loadAd("capture_dialog_card_v2", AdSize.LARGE2, previewBinding.adContainer, null, new Point((int) DisplayUtils.pxToDp(view.getWidth()) - 14, view.getContext().getResources().getConfiguration().orientation == 2 ? (int) DisplayUtils.pxToDp(view.getHeight()) : 250));
                }
            });
        }

        return this.getBinding().getRoot();
    }

    @Override
    public boolean handlesBackPressed() {
        // Claims back presses so that they reach onBackPressed.
        return true;
    }

    @Override
    public void onBackPressed() {
        this.closeDialog();
    }

    /**
     * Dismisses, then finishes the hosting activity when still attached. Once detached,
     * getActivity is null and only the dismiss happens.
     */
    public final void closeDialog() {
        this.dismiss();
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public final DialogCapturePreviewBinding getBinding() {
        return (DialogCapturePreviewBinding) this.binding.getValue();
    }

    @Override
    public void onDestroyView() {
        // Cancels the same ad key that loadAd used, before the view is torn down.
        AdManager.getInstance(this.requireContext()).cancel("capture_dialog_card_v2");
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is intentionally not saved.
    }

    /**
     * Set as the show listener in onCreateDialog; logs each time the dialog appears.
     */
    public static final void logDialogShow(DialogInterface dialog) {
        Log.infoDefault("CapturePreview, onDialogShow");
    }

    /**
     * Confirmation callback: deletes the single item's media through ImageSaver, then closes the
     * dialog and activity. The dialog and which arguments are not used.
     */
    public static final void deleteMedia(CapturePreviewDialog dialogFragment, PreviewItem item, DialogInterface dialog, int which) {
        ImageSaver.deleteMediaFiles(dialogFragment.requireContext(), Collections.singletonList(item.getUri()), item.getMediaType(), null);
        dialogFragment.closeDialog();
    }
}
