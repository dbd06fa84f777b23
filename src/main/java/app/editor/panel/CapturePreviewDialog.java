/*
 * Shows one captured media item in a sheet dialog, with buttons to close, open it in the editor,
 * share, edit or delete it, plus an adaptive ad. Companion.newInstance puts the item in the
 * argument bundle, and onCreateContentView reads it and inflates the binding. onViewCreated then
 * starts the ad load through that binding, and onDestroyView releases the ad and the binding; both
 * do nothing when the binding was never set. Every finishing action goes through close, which
 * dismisses the sheet and also finishes the host activity, so leaving the preview ends that
 * activity.
 */
package app.editor.panel;

import app.syvedex.BgAdManager;
import app.ads2.AdSize;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmevan.markup.annotable.R;

import app.util.Log;
import app.util.DialogUtils;
import app.util.FeedbackUtils;
import app.util.ImageSaver;

import lookup.ServiceLocator;

import java.util.Collections;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import model.MediaItem;

import pro.capture.screenshot.databinding.DialogCapturePreviewBinding;

import sheet.BaseSheetDialog;

import viewbinding.FuncViewModel;

import app.core.NavUtil;

public final class CapturePreviewDialog extends BaseSheetDialog implements FuncViewModel {

    public static final Companion Companion = new Companion(null);

    /**
     * Set in onCreateContentView and reset to null in onDestroyView. It stays null when the item
     * argument is missing, and then onViewCreated and onDestroyView skip their work.
     */
    public DialogCapturePreviewBinding binding;

    @Override
    public boolean interceptClose() {
        return true;
    }

    @Override
    public float getHeightRatio() {
        return 0.6f;
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = super.createDialog(savedInstanceState);
        Dialog dialog2 = dialog;
        // Taps outside the sheet do not cancel it. The buttons end it through close(), which also
        // finishes the activity.
        dialog2.setCanceledOnTouchOutside(false);
        // The show listener only writes a log line.
        dialog2.setOnShowListener(dialogInterface -> onDialogShow(dialogInterface));
        return dialog;
    }

    public static final void onDialogShow(DialogInterface dialogInterface) {
        Log.infoDefault("CapturePreview, onDialogShow");
    }

    @Override
    public android.view.View onCreateContentView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        android.os.Bundle arguments = getArguments();
        // The item is read from the bundle built by Companion.newInstance, under the key
        // preview_media_item. With no arguments or no item, the sheet dismisses itself and returns
        // no view, which leaves binding null.
        MediaItem mediaItem = arguments != null ? (MediaItem) arguments.getParcelable("preview_media_item") : null;
        if (mediaItem == null) {
            dismissDialog();
            return null;
        }
        // The false argument inflates without attaching to container, because the dialog adds the
        // returned root itself.
        DialogCapturePreviewBinding inflate = pro.capture.screenshot.databinding.DialogCapturePreviewBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        // The layout reads the item for display. The dialog is set as handler, and its
        // onItemClick receives the tapped view and the item.
        inflate.setPreviewItem(mediaItem);
        inflate.setPreviewHandler(this);
        return inflate.getRoot();
    }

    @Override
    public void onCloseRequested() {
        // Close requests from the base sheet also go through close(), so the activity finishes as
        // well.
        close();
    }

    public final void close() {
        // The dialog is dismissed first, then the activity is finished if there still is one.
        // getActivity returns null once the fragment is detached, and in that case only the
        // dismissal happens.
        dismissDialog();
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        DialogCapturePreviewBinding dialogCapturePreviewBinding = this.binding;
        if (dialogCapturePreviewBinding != null) {
            // The ad container is released before unbinding, and the capture_dialog_card_v2 entry
            // is cleared from the shared AdCache along with the view.
            dialogCapturePreviewBinding.adContainer.clearBinding();
            ServiceLocator.get(BgAdManager.class).releaseAd("capture_dialog_card_v2");
            dialogCapturePreviewBinding.unbind();
        }
        // The field is cleared even when it was already null, so nothing keeps a reference to the
        // destroyed view hierarchy.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        DialogCapturePreviewBinding dialogCapturePreviewBinding = this.binding;
        // No binding means onCreateContentView dismissed the sheet because the item was missing,
        // so no ad is loaded.
        if (dialogCapturePreviewBinding == null) {
            return;
        }
        // The binding observes the view lifecycle rather than the fragment's, so it stops updating
        // when the view is destroyed.
        dialogCapturePreviewBinding.setLifecycleOwner(getViewLifecycleOwner());
        // The height is passed as a callback, so the preview's height is measured when the
        // container asks for it. Reading it now, before layout, could give 0.
        dialogCapturePreviewBinding.adContainer.loadAdWithListeners("capture_dialog_card_v2", AdSize.LARGE2, null, () -> getAdHeight(this, dialogCapturePreviewBinding));
    }

    // In landscape the ad takes the preview's height in dp, otherwise a fixed height.
    public static final int getAdHeight(CapturePreviewDialog capturePreviewDialog, DialogCapturePreviewBinding dialogCapturePreviewBinding) {
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. Example: in landscape, a preview
        // 1200 px tall at density 3.0 gives 400. In portrait the result is 250 whatever the
        // preview size.
        return capturePreviewDialog.getResources().getConfiguration().orientation == 2 ? (int) (dialogCapturePreviewBinding.previewCard.getHeight() / capturePreviewDialog.getResources().getDisplayMetrics().density) : 250;
    }

    @Override
    public void onItemClick(View view, Object item) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Any item that is not a MediaItem is ignored.
        MediaItem mediaItem = item instanceof MediaItem ? (MediaItem) item : null;
        if (mediaItem == null) {
            return;
        }
        int id2 = view.getId();
        if (id2 == R.id.button_close) {
            close();
            return;
        }
        // The preview and edit buttons do the same thing: they open the editor with the item's
        // URI, then close the sheet and the activity.
        if (id2 == R.id.button_preview) {
            Context requireContext = requireContext();
            NavUtil.openEditor(requireContext, mediaItem.getUri());
            close();
            return;
        }
        if (id2 == R.id.button_share) {
            // The item type is passed with the URI. The sheet closes right after the share call
            // returns.
            FeedbackUtils.shareMedia(requireContext(), mediaItem.getImageFormat(), mediaItem.getUri());
            close();
        } else if (id2 == R.id.button_edit) {
            Context requireContext2 = requireContext();
            NavUtil.openEditor(requireContext2, mediaItem.getUri());
            close();
        } else if (id2 == R.id.button_delete) {
            // Deletion waits until the confirmation dialog calls this listener; until then the
            // preview stays open.
            DialogUtils.showConfirmDialog(requireContext(), getString(R.string.item_delete_title), getString(R.string.item_delete), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // The single URI is wrapped in a one-element list, and the item's type is
                    // passed for it.
                    ImageSaver.deleteMediaFiles(requireContext(), Collections.singletonList(mediaItem.getUri()), mediaItem.getImageFormat(), null);
                    close();
                }
            });
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The item must not be null. It is stored under preview_media_item, the key
         * onCreateContentView reads, and fragment arguments survive recreation, unlike fields.
         */
        public final CapturePreviewDialog newInstance(MediaItem mediaItem) {
            Intrinsics.checkNotNullParameter(mediaItem, "mediaItem");
            CapturePreviewDialog capturePreviewDialog = new CapturePreviewDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("preview_media_item", mediaItem);
            capturePreviewDialog.setArguments(bundle);
            return capturePreviewDialog;
        }
    }
}
