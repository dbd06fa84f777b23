/*
 * Editor screen for the skitch tool set. It builds the list of tool bubbles and wires the action
 * bar to the SkitchPresenter, then answers view and edit-session callbacks. showLoading toggles a
 * ControlFragment and showError toggles a SkitchAdjustFragment, both in the base class's single
 * floating-tools slot, so opening one replaces the other. onStateChanged copies the skitch view's
 * undo and redo state into the presenter model, and onEnabledChanged dims the control button,
 * which also stops showLoading from opening the control panel. Destroying the view removes any
 * floating tool and hides the badge.
 */
package app.editor;

import android.os.Bundle;
import android.view.View;

import annotation.shape.ArrowShape;
import annotation.shape.CurvedArrowShape;
import annotation.shape.DoubleArrowShape;
import app.capture2.BubbleItem;
import app.dialog.AppMiscUtil;
import app.core.Analytics;
import app.editor2.SkitchPresenter;
import app.util.DisplayUtils;
import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.List;

import photo.editor.ui.ControlCallback;
import photo.editor.ui.SkitchListener;
import photo.editor.ui.SkitchView;
import pro.capture.screenshot.component.badge.BadgeManager;
import pro.capture.screenshot.databinding.FragmentSkitchEditBinding;
import session.EditSession;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.utils.IconicsDrawableProducerExtensionsKt;
public class SkitchEditFragment extends BaseEditFragment<FragmentSkitchEditBinding, SkitchPresenter> implements SkitchListener, EditSession.Listener {
    public static final String TAG = AppMiscUtil.getClassName(SkitchEditFragment.class);
    public SkitchView model;
    public ControlCallback toolCallback;

    public static SkitchEditFragment newInstance(SkitchView model, ControlCallback toolCallback) {
        SkitchEditFragment fragment = new SkitchEditFragment();
        fragment.model = model;
        fragment.toolCallback = toolCallback;
        return fragment;
    }

    @Override
    public void showLoading() {
        // A toggle: if the control panel is already showing, removing it is the whole action;
        // otherwise it opens, but only while the control button is fully opaque.
        if (!removeFragmentByTag(ControlFragment.TAG)) {
            // An alpha of exactly 1 is the enabled state set in onEnabledChanged; at 0.3 the tap
            // is ignored.
            if (((FragmentSkitchEditBinding) binding).controlButton.getAlpha() != 1) {
                return;
            }
            Analytics.logClick("ImageEdit", "ski_control");
            // The panel is tied to the main_skitch view and gets toolCallback as its control view,
            // float value 5.0, 8 dp padding and the action_second_height dimension as its height.
            ControlFragment fragment = ControlFragment.newInstance(
                    new ControlFragment.ControlOptions()
                            .setControlRefId(R.id.main_skitch)
                            .setControlView(toolCallback)
                            .setFloatValue(5.0F)
                            .setPadding(DisplayUtils.dpToPx(8.0F))
                            .setHeight(DisplayUtils.getDimenPx(R.dimen.action_second_height))
                            .setFirstAction(true));
            // This replaces an open adjust panel, because both share the one container.
            showFloatTools(fragment);
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public SkitchPresenter createPresenter() {
        return new SkitchPresenter(model, this);
    }

    @Override
    public void hideLoading() {
        ((FragmentSkitchEditBinding) binding).toolGroup.setSelectedId(0);
        model.refresh();
    }

    @Override
    public void showError() {
        // The same toggle as showLoading, but for the adjust panel and without the alpha check.
        if (!removeFragmentByTag(SkitchAdjustFragment.TAG)) {
            Analytics.logClick("ImageEdit", "ski_color");
            // The adjust panel gets this screen's presenter model as its palette.
            showFloatTools(SkitchAdjustFragment.newInstance(model, presenter.model));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed here and is passed to the skitch view as a tap on main_skitch,
        // even when a floating tool is open, unlike SpotlightEditFragment, which first closes the
        // tool.
        model.onItemTapped(R.id.main_skitch);
        return true;
    }

    @Override
    public void onDestroyView() {
        // Floating tools sit in the activity's container, so they are removed before this view is
        // torn down; otherwise they would stay on screen after it.
        removeFloatTools();
        BadgeManager.getInstance().hide(binding.badgeView, false);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<BubbleItem> items = new ArrayList<>();
        // There are eight tools in display order; the icon tint -1 is the color int 0xFFFFFFFF,
        // opaque white.
        items.add(new BubbleItem(R.id.skitch_pencil, new BubbleItem.DrawableIcon(IconicsDrawableProducerExtensionsKt.color(new IconicsDrawable(getContext(), GoogleMaterial.Icon.gmd_gesture.getName()), () -> IconicsColor.colorInt(-1))), null));
        items.add(new BubbleItem(R.id.skitch_magnify, new BubbleItem.DrawableIcon(IconicsDrawableProducerExtensionsKt.color(new IconicsDrawable(getContext(), GoogleMaterial.Icon.gmd_zoom_in.getName()), () -> IconicsColor.colorInt(-1))), null));
        items.add(new BubbleItem(R.id.skitch_arrow, new BubbleItem.VectorIcon(new CurvedArrowShape(), -45), null));
        items.add(new BubbleItem(R.id.skitch_arrow_rect, new BubbleItem.VectorIcon(new ArrowShape(), -45), null));
        items.add(new BubbleItem(R.id.skitch_arrow_rect_both, new BubbleItem.VectorIcon(new DoubleArrowShape(), -45), null));
        items.add(new BubbleItem(R.id.skitch_line, new BubbleItem.DrawableIcon(IconicsDrawableProducerExtensionsKt.color(new IconicsDrawable(getContext(), GoogleMaterial.Icon.gmd_remove.getName()), () -> IconicsColor.colorInt(-1))), null));
        items.add(new BubbleItem(R.id.skitch_square, new BubbleItem.DrawableIcon(IconicsDrawableProducerExtensionsKt.color(new IconicsDrawable(getContext(), GoogleMaterial.Icon.gmd_crop_square.getName()), () -> IconicsColor.colorInt(-1))), null));
        items.add(new BubbleItem(R.id.skitch_circle, new BubbleItem.DrawableIcon(IconicsDrawableProducerExtensionsKt.color(new IconicsDrawable(getContext(), GoogleMaterial.Icon.gmd_panorama_fish_eye.getName()), () -> IconicsColor.colorInt(-1))), null));
        binding.setItems(items);
        // The action bar uses this screen's presenter and its model, so the undo and redo flags
        // set in onStateChanged show up there.
        binding.actionBar.setPresenter(presenter);
        binding.actionBar.setModel(presenter.model);
    }

    @Override
    public void onStateChanged() {
        // Runs on each edit-session state change: it clears the selection and asks the skitch view
        // whether main_skitch can undo or redo, chaining the setters on the shared model.
        presenter.model
                .setSelected(false)
                .setUndoEnabled(model.canUndo(R.id.main_skitch))
                .setRedoEnabled(model.canRedo(R.id.main_skitch));
    }

    @Override
    public void onEnabledChanged(boolean flag) {
        // At 1.0 the control button lets showLoading open its panel; at 0.3 the button is dimmed
        // and showLoading ignores taps.
        binding.controlButton.setAlpha(flag ? 1.0F : 0.3F);
    }
}
