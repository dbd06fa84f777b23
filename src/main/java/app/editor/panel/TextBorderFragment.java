/*
 * A text border tool panel: it lists one item per TextBorderSpec.BorderType, unlocks them all after a
 * purchase, and opens or closes the border color and border size sub-tools. Both sub-tools get
 * this panel's callback and the presenter's borderSettings, so they change the same settings.
 */
package app.editor.panel;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.capture.border.TextBorderSpec;

import model.TextBorderItem;
import app.util.AppConfigUtils;

import pro.capture.screenshot.databinding.FragmentTextBorderBinding;

import app.capture.presenter.TextBorderPresenter;

import views.TextBorderEditor;

import contract.TextBorderView;

import app.core.Analytics;
import app.core.AppMiscUtil;

public class TextBorderFragment extends EditToolFragment<FragmentTextBorderBinding, TextBorderPresenter> implements TextBorderView {
    public static final String TAG = AppMiscUtil.getClassName(TextBorderFragment.class);
    public TextBorderEditor callback;

    public static TextBorderFragment newInstance(TextBorderEditor callback) {
        TextBorderFragment fragment = new TextBorderFragment();
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onCloseClick() {
        removeCurrentTool();
    }

    // After a purchase no border style stays locked.
    @Override
    public void onPurchaseUpdated(boolean purchased) {
        if (purchased) {
            // Works on the list set in onViewCreated and changes only the locked flags. A false
            // purchase value leaves the items as they are.
            List<TextBorderItem> borderItems = binding.getItems();
            for (int i = 0; i < borderItems.size(); i++) {
                TextBorderItem item = borderItems.get(i);
                if (item.locked.get()) {
                    item.locked.set(false);
                }
            }
        }
    }

    @Override
    public TextBorderPresenter createPresenter() {
        return new TextBorderPresenter(callback, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<TextBorderItem> borderItems = new ArrayList<>();
        // One item per enum constant, in declaration order.
        for (TextBorderSpec.BorderType style : TextBorderSpec.BorderType.values()) {
            TextBorderItem item = new TextBorderItem(style.getTitle(), style.getIcon(), style.getId());
            item.locked.set(style.isPremium() && !AppConfigUtils.isNetworkReady());
            borderItems.add(item);
        }
        binding.setItems(borderItems);
    }

    @Override
   public void onTextBorderColorClick() {
      // When removeToolByTag returns true nothing more happens. Only when it returns false is the
      // click logged and the color tool shown, so the button opens and closes the tool in turn.
      if (!this.removeToolByTag(TextBorderColorFragment.TAG)) {
         Analytics.logClick("ImageEdit", "text_border_color");
         EditToolFragment fragment = TextBorderColorFragment.newInstance(this.callback, presenter.model);
         this.showTool(((EditToolFragment)fragment));
      }

   }

   @Override
   public void onTextBorderSizeClick() {
      // The size tool follows the same open-or-close pattern, with the same callback and
      // borderSettings.
      if (!removeToolByTag(TextBorderSizerFragment.TAG)) {
         Analytics.logClick("ImageEdit", "text_border_size");
         EditToolFragment fragment = TextBorderSizerFragment.newInstance(callback, presenter.model);
         showTool((EditToolFragment)fragment);
      }
   }
}
