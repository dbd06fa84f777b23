/*
 * The text-style panel: it shows a row of six text tools and opens the matching tool fragment in
 * the activity's floating container. Each click handler toggles its tool: if a fragment with that
 * tool's tag is already present it is removed, otherwise the click is logged and a new tool is
 * shown with the shared styleModel. Removing a tool, on back or when this view is destroyed, goes
 * through EditToolFragment, which then calls onToolRemoved to reset the selection.
 */
package app.editor.panel;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.List;

import pro.capture.screenshot.databinding.FragmentTextStyleBinding;

import app.capture2.BubbleItem;

import app.capture.presenter.TextFormatPresenter;

import views.TextBorderEditor;
import views.TextFormatView;

import app.core.Analytics;
import app.core.AppMiscUtil;

import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

public class TextStyleFragment extends
        EditToolFragment<FragmentTextStyleBinding, TextFormatPresenter>
        implements TextFormatView {

    public static final String TAG = AppMiscUtil.getClassName(TextStyleFragment.class);

    public TextBorderEditor styleModel;

    public List<BubbleItem> toolItems;

    public static TextStyleFragment newInstance(TextBorderEditor styleModel) {
        TextStyleFragment fragment = new TextStyleFragment();
        fragment.styleModel = styleModel;
        return fragment;
    }

    @Override
    public TextFormatPresenter createPresenter() {
        // The presenter receives this fragment as its TextFormatView, so it can route clicks back
        // to the handlers below.
        return new TextFormatPresenter(this);
    }

    @Override
    public void onToolRemoved() {
        // Called after any removal by EditToolFragment, so the select view returns to id 0 when no
        // tool is open.
        binding.selectView.setSelectedId(0);
    }

    @Override
    public boolean onBackPressed() {
        // Back closes an open tool first and reports it as handled; only with no tool open does it
        // fall through to the caller.
        if (isToolShowing()) {
            removeCurrentTool();
            return true;
        }
        return false;
    }

    @Override
    public void onTextFormatClick() {
        // A second tap on the same tool closes it: removeToolByTag returns true only when that tag
        // was found and removed, and then nothing is logged or shown.
        if (!removeToolByTag(TextFormatFragment.TAG)) {
            Analytics.logClick("ImageEdit", "text_format");
            // showTool tags the fragment with its class name, which is how the TAG lookup above
            // finds it on the next tap.
            showTool(TextFormatFragment.newInstance(styleModel));
        }
    }

    @Override
    public void onTextColorClick() {
        if (!removeToolByTag(TextColorFragment.TAG)) {
            Analytics.logClick("ImageEdit", "text_color");
            showTool(TextColorFragment.newInstance(styleModel));
        }
    }

    @Override
    public void onTextSizeClick() {
        if (!removeToolByTag(TextSizeFragment.TAG)) {
            Analytics.logClick("ImageEdit", "text_size");
            showTool(TextSizeFragment.newInstance(styleModel));
        }
    }

    @Override
    public void onTextBgClick() {
        if (!removeToolByTag(TextBackgroundFragment.TAG)) {
            Analytics.logClick("ImageEdit", "text_bg");
            showTool(TextBackgroundFragment.newInstance(styleModel));
        }
    }

    @Override
    public void onTextStrokeClick() {
        if (!removeToolByTag(TextStrokeFragment.TAG)) {
            Analytics.logClick("ImageEdit", "text_stroke");
            showTool(TextStrokeFragment.newInstance(styleModel));
        }
    }

    @Override
    public void onTextShadowClick() {
        if (!removeToolByTag(TextShadowFragment.TAG)) {
            Analytics.logClick("ImageEdit", "text_shadow");
            showTool(TextShadowFragment.newInstance(styleModel));
        }
    }

    @Override
    public void onDestroyView() {
        // The tool lives in the activity's container, not in this fragment's view, so it is
        // removed here while getActivity still returns the host.
        removeCurrentTool();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Rebuilt on every view creation; the order of the list is the order in which the binding
        // receives the items.
        toolItems = new ArrayList<>();
        toolItems.add(new BubbleItem(R.id.text_size,
                GoogleMaterial.Icon.gmd_format_size.getName(),
                getString(R.string.float_button_size)));

        toolItems.add(new BubbleItem(R.id.text_format,
                GoogleMaterial.Icon.gmd_note.getName(),
                getString(R.string.action_text_format)));

        toolItems.add(new BubbleItem(R.id.text_color,
                GoogleMaterial.Icon.gmd_palette.getName(),
                getString(R.string.action_text_color)));
        toolItems.add(new BubbleItem(R.id.text_bg_color,
                GoogleMaterial.Icon.gmd_format_color_fill.getName(),
                getString(R.string.action_text_highlight)));

        // The first four items pass a font icon code, while these two pass drawable resources.
        toolItems.add(new BubbleItem(R.id.text_stoke,
                R.drawable.ic_text_border,
                getString(R.string.action_text_stroke)));

        toolItems.add(new BubbleItem(R.id.text_shadow,
                R.drawable.ic_text_shadow,
                getString(R.string.text_shadow)));

        binding.setItems(toolItems);
    }
}
