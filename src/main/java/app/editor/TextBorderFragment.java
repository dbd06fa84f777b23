/*
 * Text border picker. It shows one ShapeConfig per TextBorderSpec.BorderType and, through the
 * OverlayControl methods, manages two floating panels: border color and border size. Both panels
 * receive this presenter's view model. showOverlay and hideOverlay each first call
 * removeFragmentByTag for their panel and open a new one only when that returns false.
 * toggleOverlay clears all floating tools.
 */
package app.editor;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.capture.border.TextBorderSpec;
import contract.OverlayControl;
import photo.editor.ui.TextEditView;
import app.capture2.ShapeConfig;
import presenter.TextBorderPresenter;
import pro.capture.screenshot.databinding.FragmentTextBorderBinding;
import app.dialog.AppMiscUtil;
import app.core.Analytics;

public class TextBorderFragment extends BaseEditFragment<FragmentTextBorderBinding, TextBorderPresenter> implements OverlayControl {

    public static final String TAG = AppMiscUtil.getClassName(TextBorderFragment.class);

    public TextEditView host;

    public static TextBorderFragment newInstance(TextEditView host) {
        TextBorderFragment fragment = new TextBorderFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public void onPurchaseUpdated(boolean updated) {
        if (updated) {
            List<ShapeConfig> items = binding.getItems();
            for (int i = 0; i < items.size(); i++) {
                ShapeConfig item = items.get(i);
                if (item.fillState.get()) {
                    item.fillState.set(false);
                }
            }
        }
    }

    @Override
    public TextBorderPresenter createPresenter() {
        return new TextBorderPresenter(host, this);
    }

    @Override
    public void showOverlay() {
        if (!removeFragmentByTag(TextBorderColorFragment.TAG)) {
            Analytics.logClick("ImageEdit", "text_border_color");
            showFloatTools(TextBorderColorFragment.newInstance(host, presenter.viewModel));
        }
    }

    @Override
    public void hideOverlay() {
        // Despite its name, this handles the size panel the same way showOverlay handles the color
        // panel: remove it if that succeeds, otherwise log the click and open it.
        if (!removeFragmentByTag(TextBorderSizerFragment.TAG)) {
            Analytics.logClick("ImageEdit", "text_border_size");
            showFloatTools(TextBorderSizerFragment.newInstance(host, presenter.viewModel));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<ShapeConfig> items = new ArrayList<>();
        // Adds one entry per enum constant in declaration order, so a new BorderType gets a button
        // with no change here.
        for (TextBorderSpec.BorderType style : TextBorderSpec.BorderType.values()) {
            items.add(new ShapeConfig(style.getId(), style.getIcon(), style.getTitle()));
        }
        binding.setItems(items);
    }

    @Override
    public void toggleOverlay() {
        // Removes every floating tool rather than toggling a single panel.
        removeFloatTools();
    }
}
