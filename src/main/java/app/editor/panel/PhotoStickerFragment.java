/*
 * Builds the photo sticker tool panel: a segment list of crop, opacity and two flip actions, bound
 * together with the presenter and its model. Crop and the flips close any open tool, forward to
 * the StickerEditor and log an analytics click. Opacity instead toggles a PhotoOpacityFragment
 * that shares this presenter. Panel switches and confirmations also close the tool before being
 * passed to the editor.
 */
package app.editor.panel;

import android.os.Bundle;
import android.view.View;

import com.melmevan.markup.annotable.R;

import app.sticker.StickerLayout;

import java.util.ArrayList;
import java.util.List;

import pro.capture.screenshot.databinding.FragmentPhotoStickerBinding;

import app.capture.presenter.PhotoStickerPresenter;

import app.editor.settings.TextSettings;

import app.capture2.BubbleItem;

import callback.StickerEditor;
import callback.StickerListener;

import app.core.Analytics;
import app.core.AppMiscUtil;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

public class PhotoStickerFragment extends EditToolFragment<FragmentPhotoStickerBinding, PhotoStickerPresenter>
        implements StickerLayout.StickerChangeListener, StickerListener {
    public static final String TAG = AppMiscUtil.getClassName(PhotoStickerFragment.class);
    public StickerEditor stickerEditor;

    public static PhotoStickerFragment newInstance(final StickerEditor stickerEditor) {
        PhotoStickerFragment fragment = new PhotoStickerFragment();
        fragment.stickerEditor = stickerEditor;
        return fragment;
    }

    @Override
    public PhotoStickerPresenter createPresenter() {
        // The presenter receives this fragment as its listener, plus a TextSettings with bold on
        // and the action_photo string as font name.
        return new PhotoStickerPresenter(this, new TextSettings()
                .setBold(true)
                .setFontName(getString(R.string.action_photo)));
    }

    @Override
    public boolean onBackPressed() {
        // The editor first selects the main photo panel, then the base class decides whether back
        // is consumed.
        stickerEditor.onMainTabSelected(R.id.main_photo);
        return super.onBackPressed();
    }

    @Override
    public void onPanelSelected(int panelId) {
        // The open tool is cleared before the editor switches panels, so no sub-panel is left
        // showing.
        removeCurrentTool();
        stickerEditor.onMainTabSelected(panelId);
    }

    @Override
    public void onOpacityClick() {
        final String tag = AppMiscUtil.getClassName(PhotoOpacityFragment.class);
        // Acts as a toggle: when removeToolByTag reports nothing removed, the opacity panel is
        // logged and shown; otherwise the click only closes it.
        if (!removeToolByTag(tag)) {
            Analytics.logClick("ImageEdit", "photo_opacity");
            // Passing presenter rather than a new one keeps both panels on one presenter and
            // model.
            showTool(PhotoOpacityFragment.newInstance(presenter));
        }
    }

    @Override
    public void onAlphaChanged(int alpha) {
        stickerEditor.setPhotoAlpha(alpha);
    }

    @Override
    public void onStickerRemoved() {
        onPanelSelected(R.id.main_photo);
    }

    @Override
    public void onCropClick() {
        // Crop and both flips close any open tool first, act through the editor, and log the click
        // last.
        removeCurrentTool();
        stickerEditor.onPhotoCrop();
        Analytics.logClick("ImageEdit", "photo_crop");
    }

    @Override
    public void onFlipHorizontal() {
        removeCurrentTool();
        stickerEditor.flipHorizontal(-1);
        Analytics.logClick("ImageEdit", "photo_flipX");
    }

    @Override
    public void onFlipVertical() {
        removeCurrentTool();
        stickerEditor.flipVertical(-1);
        Analytics.logClick("ImageEdit", "photo_flipY");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<BubbleItem> items = new ArrayList<>();
        // Crop and both flips are marked non-selectable because they act at once; opacity stays
        // selectable because it opens a panel.
        items.add(new BubbleItem(R.id.photo_sticker_crop, GoogleMaterial.Icon.gmd_crop.getName(), getString(R.string.action_crop)).setSelectable(false));
        items.add(new BubbleItem(R.id.photo_sticker_opacity, GoogleMaterial.Icon.gmd_opacity.getName(), getString(R.string.text_opacity)));
        items.add(new BubbleItem(R.id.photo_sticker_flip_hor, GoogleMaterial.Icon.gmd_flip.getName(), getString(R.string.flip_hor)).setSelectable(false));
        items.add(new BubbleItem(R.id.photo_sticker_flip_ver, GoogleMaterial.Icon.gmd_flip.getName(), getString(R.string.flip_ver), 90).setSelectable(false));
        binding.setStickers(items);

        // The main layout and the confirm segment are bound to the same presenter and model.
        binding.setViewModel(presenter.model);

        binding.setPresenter(presenter);
        binding.confirmSegment.setClickListener(presenter);
        binding.confirmSegment.setState(presenter.model);
    }

    /**
     * Left empty; adding a sticker changes nothing in this panel.
     */
    @Override
    public void onStickerAdded() {

    }

    @Override
    public void onConfirm(int panelId, Object... args) {
        // Any open tool is cleared, then the panel id and arguments go to the editor unchanged.
        removeCurrentTool();
        stickerEditor.onToolSelected(panelId, args);
    }
}
