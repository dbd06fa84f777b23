/*
 * Hosts the freehand markup toolbar. It builds the eight tool items for the selector and forwards
 * history, selection and reset events from the drawing side into the toolbar. It also opens or
 * closes the control and color sub-panels through showTool and removeToolByTag. newInstance
 * assigns editCallback and stateHolder, and they must be present before onCreate, because
 * BaseEditFragment.onCreate calls createPresenter, which reads editCallback. Every undo, redo and
 * close request is keyed by R.id.main_skitch.
 */
package app.editor.panel;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.melmevan.markup.annotable.R;

import app.util.DisplayUtils;

import annotation.shape.ArrowShape;
import annotation.shape.CurvedArrowShape;
import annotation.shape.DoubleArrowShape;
import app.capture.presenter.SkitchToolbarPresenter;
import app.core.Analytics;
import app.core.AppMiscUtil;

import drawing.DrawView;

import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.utils.IconicsDrawableProducerExtensionsKt;
import java.util.ArrayList;
import java.util.List;


import pro.capture.screenshot.component.badge.BadgeManager;
import pro.capture.screenshot.databinding.FragmentSkitchEditBinding;

import app.capture2.BubbleItem;

import views.SkitchListener;
import callback.ControlTarget;
import views.SkitchView;

public class SkitchEditFragment extends EditToolFragment<FragmentSkitchEditBinding, SkitchToolbarPresenter>
        implements SkitchListener, DrawView.OnDrawViewListener {

    public static final String TAG = AppMiscUtil.getClassName(SkitchEditFragment.class);
    /**
     * Control state handed to the TextAdjustFragment that onControlClick opens.
     */
    public ControlTarget stateHolder;

    /**
     * Editing surface that answers undo and redo queries and receives the closeTool and resetTool
     * calls.
     */
    public SkitchView editCallback;

    public static SkitchEditFragment newInstance(SkitchView editCallback, ControlTarget stateHolder) {
        final SkitchEditFragment instance = new SkitchEditFragment();
        instance.editCallback = editCallback;
        instance.stateHolder = stateHolder;
        return instance;
    }

    @Override
    public boolean onBackPressed() {
        // Closes this tool by its main_skitch id and returns true, so the press goes no further.
        editCallback.onMainTabSelected(R.id.main_skitch);
        return true;
    }

    @Override
    public SkitchToolbarPresenter createPresenter() {
        return new SkitchToolbarPresenter(editCallback, this, getString(R.string.action_skitch));
    }

    @Override
    public void onDestroyView() {
        // Any open sub-panel is hidden and the eraser badge cleared before super.onDestroyView
        // runs.
        removeCurrentTool();
        BadgeManager.getInstance().hide(binding.eraserButton, false);
        super.onDestroyView();
    }

    @Override
    public void onHistoryChanged() {
        // Runs whenever the edit history moves: it clears the loading flag and recomputes undo and
        // redo from editCallback, with each setter chained on the same model.
        presenter.model.setLoading(false)
                .setUndoEnabled(editCallback.canUndo(R.id.main_skitch))
                .setRedoEnabled(editCallback.canRedo(R.id.main_skitch));
    }

    @Override
    public void onSelectionChanged(boolean enabled) {
        // The alpha doubles as the enabled flag that onControlClick compares exactly with 1.0f;
        // only 1.0f and 0.3f are ever written here, so the exact comparison holds.
        binding.iconButton.setAlpha(enabled ? 1.0f : 0.3f);
    }

    @Override
    public void onControlClick() {
        // The control panel opens only while the icon button is fully enabled.
        if (!removeToolByTag(TextAdjustFragment.TAG)
                && binding.iconButton.getAlpha() == 1.0f) {
            // A true result from removeToolByTag ends the click. Only a false result, together
            // with the full-alpha button, logs the click and shows a new TextAdjustFragment bound
            // to stateHolder under main_skitch.
            Analytics.logClick("ImageEdit", "ski_control");
            showTool(TextAdjustFragment.newInstance(new TextAdjustFragment.ControlParams()
                    .setRefId(R.id.main_skitch)
                    .setControl(stateHolder)
                    .setRatio(5.0f)
                    .setPaddingHorizontal(DisplayUtils.dpToPx(8f))
                    .setHeight(DisplayUtils.getDimenPx(R.dimen.action_second_height))
                    .setAlignStart(true)
            ));
        }
    }

    @Override
    public void onColorClick() {
        // Same toggle pattern for the color panel, which receives editCallback and the presenter's
        // model.
        if (!removeToolByTag(SkitchAdjustFragment.TAG)) {
            Analytics.logClick("ImageEdit", "ski_color");
            showTool(SkitchAdjustFragment.newInstance(editCallback, presenter.model));
        }
    }

    @Override
    public void onDrawStarted() {

    }

    @Override
    public void onToolReset() {
        // Android resource ids are never 0, so selecting id 0 matches none of the skitch items and
        // clears the selection before editCallback resets the tool.
        binding.toolSelector.setSelectedId(0);
        editCallback.onResetTools(R.id.main_skitch);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<BubbleItem> items = new ArrayList<>();
        // Items are listed in selector order, and every icon-font item is tinted white.
        items.add(new BubbleItem(R.id.skitch_pencil, new BubbleItem.DrawableIcon(IconicsDrawableProducerExtensionsKt.color(new IconicsDrawable(getContext(), GoogleMaterial.Icon.gmd_gesture.getName()), () -> IconicsColor.colorInt(Color.WHITE))), null));
        items.add(new BubbleItem(R.id.skitch_magnify, new BubbleItem.DrawableIcon(IconicsDrawableProducerExtensionsKt.color(new IconicsDrawable(getContext(), GoogleMaterial.Icon.gmd_zoom_in.getName()), () -> IconicsColor.colorInt(Color.WHITE))), null));
        // The three arrow items draw with shape renderers instead of font icons, each given -45 as
        // its second argument.
        items.add(new BubbleItem(R.id.skitch_arrow, new BubbleItem.VectorIcon(new CurvedArrowShape(), -45), null));
        items.add(new BubbleItem(R.id.skitch_arrow_rect, new BubbleItem.VectorIcon(new ArrowShape(), -45), null));
        items.add(new BubbleItem(R.id.skitch_arrow_rect_both, new BubbleItem.VectorIcon(new DoubleArrowShape(), -45), null));
        items.add(new BubbleItem(R.id.skitch_line, new BubbleItem.DrawableIcon(IconicsDrawableProducerExtensionsKt.color(new IconicsDrawable(getContext(), GoogleMaterial.Icon.gmd_remove.getName()), () -> IconicsColor.colorInt(Color.WHITE))), null));
        items.add(new BubbleItem(R.id.skitch_square, new BubbleItem.DrawableIcon(IconicsDrawableProducerExtensionsKt.color(new IconicsDrawable(getContext(), GoogleMaterial.Icon.gmd_crop_square.getName()), () -> IconicsColor.colorInt(Color.WHITE))), null));
        items.add(new BubbleItem(R.id.skitch_circle, new BubbleItem.DrawableIcon(IconicsDrawableProducerExtensionsKt.color(new IconicsDrawable(getContext(), GoogleMaterial.Icon.gmd_panorama_fish_eye.getName()), () -> IconicsColor.colorInt(Color.WHITE))), null));
        // segmentEditConfirm receives the same presenter and model that onHistoryChanged updates.
        binding.setItems(items);
        binding.segmentEditConfirm.setClickListener(presenter);
        binding.segmentEditConfirm.setState(presenter.model);
    }
}
