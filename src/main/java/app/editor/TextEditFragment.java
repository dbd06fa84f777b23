/*
 * Text edit panel with three tabs: style, border and adjust. Each tab swaps its child fragment
 * into text_edit_container, looked up by the child's tag. Item actions are passed to
 * editorCallback as main_text actions. The exception is when the network is not ready and border
 * types are available: then a preview dialog offers a purchase or a reset instead. Purchase
 * updates go on to the border child when it exists.
 */
package app.editor;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.List;

import app.capture.border.TextBorderSpec;
import app.dialog.AppDialogUtil;
import app.dialog.AppLog;
import app.dialog.AppMiscUtil;
import app.editor2.TextEditPresenter;
import app.util.AppConfigUtils;
import app.util.DisplayUtils;
import app.util.ImageUtils;
import photo.editor.ui.TextEditView;
import photo.editor.ui.TextOverlayView;
import photo.editor.ui.ToolbarCallback;
import pro.capture.screenshot.databinding.FragmentTextBorderBinding;
import pro.capture.screenshot.databinding.FragmentTextEditBinding;

public class TextEditFragment extends BaseEditFragment<FragmentTextEditBinding, TextEditPresenter> implements TextOverlayView, TabLayout.OnTabSelectedListener {
    public static final String TAG = AppMiscUtil.getClassName(TextEditFragment.class);
    public TextEditView editorCallback;
    public ToolbarCallback toolbarCallback;

    /**
     * Both callbacks are set only here; createPresenter and the tab children depend on them.
     */
    public static TextEditFragment newInstance(TextEditView editorCallback, ToolbarCallback toolbarCallback) {
        TextEditFragment fragment = new TextEditFragment();
        fragment.editorCallback = editorCallback;
        fragment.toolbarCallback = toolbarCallback;
        return fragment;
    }

    @Override
    public void onPurchaseUpdated(boolean isPurchase) {
        // Only the border child receives the purchase state.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(TextBorderFragment.TAG);
        if (fragment instanceof TextBorderFragment) {
            ((TextBorderFragment) fragment).onPurchaseUpdated(isPurchase);
        }
    }

    public void setToolsEnabled(boolean enabled) {
        presenter.model.setEnabled(enabled);
    }

    @Override
    public TextEditPresenter createPresenter() {
        return new TextEditPresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the container with the style child before the tabs exist. The listener is added
        // last, so adding the tabs does not call onTabSelected.
        showStyleTab();
        binding.segmentEditText.setViewModel(presenter);
        binding.segmentEditText.setItems(presenter.model);
        TabLayout tabLayout = binding.segmentEditText.tabLayout;
        // Each tab's tag is a child fragment TAG, which onTabSelected compares to choose the
        // child.
        tabLayout.addTab(tabLayout.newTab().setTag(TextStyleFragment.TAG).setText(getString(R.string.action_text_style)));
        tabLayout.addTab(tabLayout.newTab().setTag(TextBorderFragment.TAG).setText(getString(R.string.action_text_border)));
        tabLayout.addTab(tabLayout.newTab().setTag(ControlFragment.TAG).setText(getString(R.string.action_adjust)));
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onDestroyView() {
        removeFloatTools();
        super.onDestroyView();
    }

    public void showTextControl() {
        removeFloatTools();
        FragmentManager fragmentManager = getChildFragmentManager();
        // The tag check stops the same child from being replaced again when it is already in
        // place.
        if (fragmentManager.findFragmentByTag(ControlFragment.TAG) == null) {
            AppLog.logEvent("ImageEdit", "text_control");
            Fragment fragment = ControlFragment.newInstance(new ControlFragment.ControlOptions()
                    .setControlRefId(R.id.main_text)
                    .setControlView(toolbarCallback)
                    .setVisible(false)
                    .setFloatValue(6f)
                    .setPadding(DisplayUtils.dpToPx(8f))
                    .setHeight(DisplayUtils.getDimenPx(R.dimen.action_second_height))
                    .setSecondAction(true));
            replaceEditorFragment(fragment, ControlFragment.TAG);
        }
    }

    public void showBorderTab() {
        removeFloatTools();
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.findFragmentByTag(TextBorderFragment.TAG) == null) {
            AppLog.logEvent("ImageEdit", "text_border");
            replaceEditorFragment(TextBorderFragment.newInstance(editorCallback), TextBorderFragment.TAG);
        }
    }

    public void showStyleTab() {
        removeFloatTools();
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.findFragmentByTag(TextStyleFragment.TAG) == null) {
            AppLog.logEvent("ImageEdit", "text_style");
            replaceEditorFragment(TextStyleFragment.newInstance(editorCallback), TextStyleFragment.TAG);
        }
    }

    /**
     * replace removes whatever child is in the container. commit is asynchronous, so the new child
     * is found by tag only once the transaction has run.
     */
    public final void replaceEditorFragment(Fragment fragment, String fragmentTag) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.text_edit_container, fragment, fragmentTag);
        transaction.commit();
    }

    @Override
    public boolean onBackPressed() {
        // The back press is always consumed: open tools are closed, otherwise the text item is
        // reported as tapped.
        if (!hasToolsContainer()) {
            editorCallback.onItemTapped(R.id.main_text);
        } else {
            removeFloatTools();
        }
        return true;
    }

    @Override
    public void onItemTapped(int color) {
        // The argument is not used; the tools close and a tap on the text item is reported.
        removeFloatTools();
        editorCallback.onItemTapped(R.id.main_text);
    }

    @Override
    public void onItemAction(int itemId, Object... params) {
        // When offline with a non-empty list of border types, a dialog shows one preview per type
        // and the action is not forwarded. For example, three types give three drawables.
        // Otherwise the tools close and the action goes to the editor.
        if (!AppConfigUtils.isNetworkReady()) {
            List<TextBorderSpec.BorderType> fonts = editorCallback.getFonts();
            if (fonts != null && !fonts.isEmpty()) {
                List<Drawable> images = new ArrayList<>();
                for (TextBorderSpec.BorderType style : fonts) {
                    images.add(ImageUtils.getDrawable(style.getPreview()));
                }
                AppDialogUtil.showImageListDialog(getContext(), images,
                        dialog -> onPurchaseClicked(dialog), dialog -> dismissBorderDialog(dialog));
                return;
            }
        }
        removeFloatTools();
        editorCallback.onItemAction(R.id.main_text, params);
    }

    /**
     * Reuses a dialog already registered under the tag and shows it only if it is not visible;
     * otherwise creates a new one under the same tag.
     */
    public final void showPurchaseDialog() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("PurchaseDialog");
        if (fragment instanceof PurchaseDialog) {
            if (!fragment.isVisible()) {
                PurchaseDialog dialog = (PurchaseDialog) fragment;
                dialog.show(fragmentManager, "PurchaseDialog");
            }
        } else {
            PurchaseDialog.newInstance2("ImageEdit_TextBorder", true, null).show(fragmentManager, "PurchaseDialog");
        }
    }

    /**
     * Returns null as its Void result so it can serve as the dialog's callback.
     */
    public final Void onPurchaseClicked(DialogInterface dialog) {
        showPurchaseDialog();
        dialog.dismiss();
        return null;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        String tag = (String) tab.getTag();
        if (TextStyleFragment.TAG.equals(tag)) {
            showStyleTab();
        } else if (TextBorderFragment.TAG.equals(tag)) {
            showBorderTab();
        } else {
            // Any tag other than style or border, including a null tag, opens the adjust control.
            showTextControl();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Resets the editor's style, then puts the border child's selection back to NONE if that child
     * exists, and closes the dialog.
     */
    public final Void dismissBorderDialog(DialogInterface dialog) {
        editorCallback.resetStyle();
        Fragment styleFragment = getChildFragmentManager().findFragmentByTag(TextBorderFragment.TAG);
        if (styleFragment instanceof TextBorderFragment) {
            FragmentTextBorderBinding binding = ((TextBorderFragment) styleFragment).binding;
            binding.selectView.setSelectedId(TextBorderSpec.BorderType.NONE.getId());
        }
        dialog.dismiss();
        return null;
    }
}
