/*
 * Runs the text editing screen, with style, border and adjust tabs that each put a child panel
 * into text_edit_container. On top of those panels sits a tool layer managed by the base class.
 * Confirmation is guarded: without a purchase, if the text uses any premium border styles, a
 * dialog shows their previews. That dialog offers either a reset, which clears borders and selects
 * NONE in the border panel, or the purchase dialog. Otherwise confirming closes any tool and hands
 * R.id.main_text and the arguments to the TextBorderEditor.
 */
package app.editor.panel;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.List;

import pro.capture.screenshot.databinding.FragmentTextEditBinding;

import app.capture.presenter.TextToolbarPresenter;

import app.capture.border.TextBorderSpec;

import callback.ControlTarget;
import views.TextBorderEditor;
import views.TextInputView;

import app.util.AppConfigUtils;
import app.util.DisplayUtils;
import app.util.ImageUtils;

import app.core.Analytics;
import app.core.AppDialogUtil;
import app.core.AppMiscUtil;

public class TextEditFragment extends EditToolFragment<FragmentTextEditBinding, TextToolbarPresenter>
        implements TextInputView, TabLayout.OnTabSelectedListener {
    public static final String TAG = AppMiscUtil.getClassName(TextEditFragment.class);

    /**
     * Shared with every child panel, and the target of back, panel switches and confirmation.
     */
    public TextBorderEditor textEditor;
    /**
     * Used only as the control of the adjust panel's bar.
     */
    public ControlTarget textStyle;

    public static TextEditFragment newInstance(TextBorderEditor textEditor, ControlTarget textStyle) {
        TextEditFragment fragment = new TextEditFragment();
        fragment.textEditor = textEditor;
        fragment.textStyle = textStyle;
        return fragment;
    }

    @Override
    public void setBorderEnabled(boolean enabled) {
        // Purchase state reaches the border panel only if it is attached; otherwise the call does
        // nothing.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(TextBorderFragment.TAG);
        if (fragment instanceof TextBorderFragment) {
            ((TextBorderFragment) fragment).onPurchaseUpdated(enabled);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes an open tool, and returns to the main text panel only when none is
        // showing. It is always consumed.
        if (!isToolShowing()) {
            textEditor.onMainTabSelected(R.id.main_text);
        } else {
            removeCurrentTool();
        }
        return true;
    }

    public void setEditorEnabled(boolean enabled) {
        presenter.model.setEnabled(enabled);
    }

    @Override
    public TextToolbarPresenter createPresenter() {
        return new TextToolbarPresenter(this);
    }

    public final void showPurchaseDialog() {
        // The activity's fragment manager is used, so the dialog is not a child of this fragment.
        // An existing dialog under the tag is shown again only when it is not visible, which
        // avoids a second copy.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("PurchaseDialog");
        if (fragment instanceof PurchaseDialogFragment) {
            if (!fragment.isVisible()) {
                ((PurchaseDialogFragment) fragment).show(fragmentManager, "PurchaseDialog");
            }
        } else {
            PurchaseDialogFragment.newInstanceWithMode(
                    "ImageEdit_TextBorder",
                    true, null).show(fragmentManager, "PurchaseDialog");
        }
    }

    /**
     * Purchase choice of the border dialog: it shows the purchase dialog, then dismisses the
     * border dialog, and returns null to fit the Void-returning callback.
     */
    public final Void onBorderPurchaseRequested(DialogInterface dialog) {
        showPurchaseDialog();
        dialog.dismiss();
        return null;
    }

    /**
     * Reset choice: clears every border in the editor and, if the border panel is attached, sets
     * its selector to NONE so the selector matches.
     */
    public final Void onBorderResetConfirmed(DialogInterface dialog) {
        textEditor.onRemovePhotoBorder();
        Fragment fragment = getChildFragmentManager().findFragmentByTag(TextBorderFragment.TAG);
        if (fragment instanceof TextBorderFragment) {
            ((TextBorderFragment) fragment).binding.styleSelector.setSelectedId(TextBorderSpec.BorderType.NONE.getId());
        }
        dialog.dismiss();
        return null;
    }

    @Override
    public void onPanelSelected(int panelId) {
        // panelId is ignored; any request closes the tool and returns to the main text panel.
        removeCurrentTool();
        textEditor.onMainTabSelected(R.id.main_text);
    }

    public final void replaceEditPanel(Fragment fragment, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.text_edit_container, fragment, tag);
        transaction.commit();
    }

    public void showStylePanel() {
        removeCurrentTool();

        // Each show method closes any tool, then replaces the panel only when none with its tag is
        // attached, so reselecting the current tab logs nothing.
        final String tag = TextStyleFragment.TAG;
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            Analytics.logClick("ImageEdit", "text_style");

            replaceEditPanel(TextStyleFragment.newInstance(textEditor), tag);
        }
    }

    public void showBorderPanel() {
        removeCurrentTool();

        final String tag = TextBorderFragment.TAG;
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            Analytics.logClick("ImageEdit", "text_border");

            replaceEditPanel(TextBorderFragment.newInstance(textEditor), tag);
        }
    }

    public void showAdjustPanel() {
        removeCurrentTool();

        final String tag = TextAdjustFragment.TAG;
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            Analytics.logClick("ImageEdit", "text_control");

            // Adjust panel setup: extra view hidden, ratio 6, 8 dp side padding, height from
            // action_second_height, aligned to the end, with textStyle as the control and
            // main_text as the reference.
            replaceEditPanel(TextAdjustFragment.newInstance(
                    new TextAdjustFragment.ControlParams()
                            .setRefId(R.id.main_text)
                            .setControl(textStyle)
                            .setVisible(false)
                            .setRatio(6.0F)
                            .setPaddingHorizontal(DisplayUtils.dpToPx(8.0F))
                            .setHeight(DisplayUtils.getDimenPx(R.dimen.action_second_height))
                            .setAlignEnd(true)), tag);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Any tag besides style and border, the adjust tag included, opens the adjust panel.
        String tabTag = (String) tab.getTag();
        if (TextStyleFragment.TAG.equals(tabTag)) {
            showStylePanel();
        } else if (TextBorderFragment.TAG.equals(tabTag)) {
            showBorderPanel();
        } else {
            showAdjustPanel();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onDestroyView() {
        // The tool is removed before the base class tears the view down.
        removeCurrentTool();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The style panel is shown before any tab exists, so it appears without a tab selection,
        // and its analytics click is logged here.
        showStylePanel();

        binding.segmentEditText.setAction(presenter);
        binding.segmentEditText.setViewModel(presenter.model);

        TabLayout tabLayout = binding.segmentEditText.tabLayout;
        tabLayout.addTab(tabLayout.newTab()
                .setTag(TextStyleFragment.TAG)
                .setText(getString(R.string.action_text_style)));
        tabLayout.addTab(tabLayout.newTab()
                .setTag(TextBorderFragment.TAG)
                .setText(getString(R.string.action_text_border)));
        tabLayout.addTab(tabLayout.newTab()
                .setTag(TextAdjustFragment.TAG)
                .setText(getString(R.string.action_adjust)));
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onConfirm(int panelId, Object... args) {
        // Without a purchase, borders that need one must be reset or bought first.
        if (!AppConfigUtils.isNetworkReady()) {
            // Each used premium style's preview becomes an image of the dialog, so two used styles
            // give two images. Without premium styles the dialog is skipped and the text confirmed.
            List<TextBorderSpec.BorderType> usedStyles = new ArrayList<>();
            for (TextBorderSpec.BorderType used : textEditor.getBorderTypes()) {
                if (used.isPremium()) {
                    usedStyles.add(used);
                }
            }
            if (usedStyles != null && !usedStyles.isEmpty()) {
                List<Drawable> namesOfUsedStyles = new ArrayList<>();
                for (TextBorderSpec.BorderType style : usedStyles) {
                    namesOfUsedStyles.add(ImageUtils.getDrawable(style.getPreview()));
                }
                AppDialogUtil.showImageListDialog(getContext(), namesOfUsedStyles,
                        dialog -> onBorderResetConfirmed(dialog),
                        dialog -> onBorderPurchaseRequested(dialog));
                // Returns without confirming; neither dialog callback confirms, so the user must
                // confirm again afterwards.
                return;
            }
        }
        // Reached only with a purchase, or when no premium border styles are in use.
        removeCurrentTool();
        textEditor.onToolSelected(R.id.main_text, args);
    }
}
