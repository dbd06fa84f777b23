/*
 * Text styling panel with a row of six tool bubbles: size, format, color, highlight, stroke and
 * shadow. The presenter is built with this fragment as its TextStyleView. Each of the six view
 * methods toggles one floating tool: if removeFragmentByTag reports a removal, nothing else
 * happens. Otherwise a click is logged and a new tool fragment for the TextEditView listener is
 * shown. Removing floating tools clears the selected bubble, and back or view destruction removes
 * any open tool first.
 */
package app.editor;

import android.os.Bundle;
import android.view.View;

import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.List;

import app.capture2.BubbleItem;
import app.dialog.AppMiscUtil;
import app.core.Analytics;
import app.editor2.TextStylePresenter;
import photo.editor.ui.TextEditView;
import photo.editor.ui.TextStyleView;
import pro.capture.screenshot.databinding.FragmentTextStyleBinding;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

public class TextStyleFragment extends BaseEditFragment<FragmentTextStyleBinding,
        TextStylePresenter> implements TextStyleView {
    public static final String TAG = AppMiscUtil.getClassName(TextStyleFragment.class);
    public TextEditView listener;
    /**
     * Rebuilt on every onViewCreated, so it is null until the first view exists.
     */
    public List<BubbleItem> items;

    public static TextStyleFragment newInstance(TextEditView listener) {
        TextStyleFragment fragment = new TextStyleFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public TextStylePresenter createPresenter() {
        return new TextStylePresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        items = new ArrayList<>();
        items.add(new BubbleItem(R.id.text_size,
                GoogleMaterial.Icon.gmd_format_size.getName(), getString(R.string.float_button_size)));

        items.add(new BubbleItem(R.id.text_format,
                GoogleMaterial.Icon.gmd_note.getName(), getString(R.string.action_text_format)));

        items.add(new BubbleItem(R.id.text_color,
                GoogleMaterial.Icon.gmd_palette.getName(), getString(R.string.action_text_color)));

        items.add(new BubbleItem(R.id.text_bg_color,
                GoogleMaterial.Icon.gmd_format_color_fill.getName(), getString(R.string.action_text_highlight)));

        // Stroke and shadow use drawable resources instead of icon names.
        items.add(new BubbleItem(R.id.text_stoke,
                R.drawable.ic_text_border, getString(R.string.action_text_stroke)));

        items.add(new BubbleItem(R.id.text_shadow,
                R.drawable.ic_text_shadow, getString(R.string.text_shadow)));

        binding.setItems(items);
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only when a floating tool container exists and gets removed; false lets
        // the caller handle back.
        if (hasToolsContainer()) {
            removeFloatTools();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Floating tools are removed before the base class tears the view down.
        removeFloatTools();
        super.onDestroyView();
    }

    @Override
    public void onFloatToolsRemoved() {
        // Id 0 matches none of the resource ids given to the bubbles, so no tool stays selected
        // after a floating tool goes away.
        binding.selectView.setSelectedId(0);
    }

    @Override
    public void showControls() {
        // Mapping of view methods to tools: showControls opens format, enableControls color,
        // disableControls background, hideControls size, lockControls shadow and unlockControls
        // stroke.
        if (!removeFragmentByTag(TextFormatFragment.TAG)) {
            Analytics.logClick("ImageEdit", "text_format");
            showFloatTools(TextFormatFragment.newInstance(listener));
        }
    }

    @Override
    public void enableControls() {
        if (!removeFragmentByTag(TextColorFragment.TAG)) {
            Analytics.logClick("ImageEdit", "text_color");
            showFloatTools(TextColorFragment.newInstance(listener));
        }
    }

    @Override
    public void disableControls() {
        if (!removeFragmentByTag(TextBackgroundFragment.TAG)) {
            Analytics.logClick("ImageEdit", "text_bg");
            showFloatTools(TextBackgroundFragment.newInstance(listener));
        }
    }

    @Override
    public void hideControls() {
        if (!removeFragmentByTag(TextSizeFragment.TAG)) {
            Analytics.logClick("ImageEdit", "text_size");
            showFloatTools(TextSizeFragment.newInstance(listener));
        }
    }

    @Override
    public void lockControls() {
        if (!removeFragmentByTag(TextShadowFragment.TAG)) {
            Analytics.logClick("ImageEdit", "text_shadow");
            showFloatTools(TextShadowFragment.newInstance(listener));
        }
    }

    @Override
    public void unlockControls() {
        if (!removeFragmentByTag(TextStrokeFragment.TAG)) {
            Analytics.logClick("ImageEdit", "text_stroke");
            showFloatTools(TextStrokeFragment.newInstance(listener));
        }
    }

}
