/*
 * Panel for editing a photo sticker. It shows four tool bubbles (crop, opacity, horizontal flip,
 * vertical flip), three of them created disabled. Its bindings are wired to a
 * PhotoStickerPresenter whose model carries a confirm bar and a title. Panel callbacks, item taps
 * and actions first remove any floating tool, then forward to the ToolListener. Apply opens a
 * floating PhotoStickerFragment unless removeFragmentByTag reports that it removed one.
 */
package app.editor;

import android.os.Bundle;
import android.view.View;

import app.capture2.BubbleItem;
import app.capture2.ToolConfig;
import app.core.AppMiscUtil;
import app.core.Analytics;
import app.editor2.PhotoStickerPresenter;
import app.sticker.StickerLayout;

import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.List;

import models.CropViewModel;
import photo.editor.ui.PanelListener;
import photo.editor.ui.ToolListener;
import pro.capture.screenshot.databinding.FragmentPhotoStickerBinding;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

public class PhotoStickerFragment2 extends BaseEditFragment<FragmentPhotoStickerBinding,
        PhotoStickerPresenter> implements PanelListener,
        StickerLayout.StickerChangeListener{
    public static final String TAG = AppMiscUtil.getClassName(PhotoStickerFragment2.class);
    /**
     * Given by newInstance; receives every forwarded tap, action and panel event.
     */
    public ToolListener listener;

    public static PhotoStickerFragment2 newInstance(ToolListener listener) {
        PhotoStickerFragment2 fragment = new PhotoStickerFragment2();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public PhotoStickerPresenter createPresenter() {
        // The confirm bar and title are set before the presenter takes the model; the same model
        // then feeds both bindings below.
        CropViewModel viewModel = new CropViewModel()
                .setShowConfirm(true)
                .setTitle(getString(R.string.action_photo));
        return new PhotoStickerPresenter(this, viewModel);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<ToolConfig> items = new ArrayList<>();
        // Crop and both flips start disabled, and only opacity is enabled here. Vertical flip
        // reuses the flip icon with an extra argument of 90.
        items.add(new BubbleItem(R.id.photo_sticker_crop,
                GoogleMaterial.Icon.gmd_crop.getName(), getString(R.string.action_crop)).setEnabled(false));
        items.add(new BubbleItem(R.id.photo_sticker_opacity,
                GoogleMaterial.Icon.gmd_opacity.getName(), getString(R.string.text_opacity)));
        items.add(new BubbleItem(R.id.photo_sticker_flip_hor,
                GoogleMaterial.Icon.gmd_flip.getName(), getString(R.string.flip_hor)).setEnabled(false));
        items.add(new BubbleItem(R.id.photo_sticker_flip_ver,
                GoogleMaterial.Icon.gmd_flip.getName(), getString(R.string.flip_ver), 90).setEnabled(false));
        binding.setItems(items);
        binding.setViewModel(presenter.model);
        binding.setPresenter(presenter);

        binding.confirmBinding.setPresenter(presenter);
        binding.confirmBinding.setModel(presenter.model);
    }

    @Override
    public boolean onBackPressed() {
        listener.onItemTapped(R.id.main_photo);
        // Reports the photo item first, then returns whatever the base class decides.
        return super.onBackPressed();
    }

    @Override
    public void onPanelOpen() {
        // Open and close both clear floating tools, then tell the listener a tool was deselected
        // or selected, passing -1 as the id.
        removeFloatTools();
        listener.onToolDeselected(-1);
        Analytics.logClick("ImageEdit", "photo_flipX");
    }

    @Override
    public void onPanelClose() {
        removeFloatTools();
        listener.onToolSelected(-1);
        Analytics.logClick("ImageEdit", "photo_flipY");
    }

    @Override
    public void onPanelTab(int tabId) {
        listener.onToolChanged(tabId);
    }

    @Override
    public void onPanelApply() {
        // If removeFragmentByTag returns true, nothing more happens. Otherwise a click is logged
        // and a new PhotoStickerFragment bound to the presenter is shown as a floating tool.
        if (!removeFragmentByTag(PhotoStickerFragment.TAG)) {
            Analytics.logClick("ImageEdit", "photo_opacity");
            showFloatTools(PhotoStickerFragment.newInstance(presenter));
        }
    }

    @Override
    public void onPanelCancel() {
        removeFloatTools();
        listener.onToolOpen();
        Analytics.logClick("ImageEdit", "photo_crop");
    }

    @Override
    public void onStickerAdded() {}

    @Override
    public void onStickerRemoved() {
        // Removing the sticker acts like tapping the photo item: floating tools are cleared and
        // the listener is told.
        onItemTapped(R.id.main_photo);
    }

    @Override
    public void onItemTapped(int itemId) {
        removeFloatTools();
        listener.onItemTapped(itemId);
    }

    @Override
    public void onItemAction(int actionId, Object... data) {
        // Floating tools are removed before each action goes to the listener, with the varargs
        // passed on unchanged.
        removeFloatTools();
        listener.onItemAction(actionId, data);
    }
}
