package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.image.shape.text.TextBorder;
import pro.capture.screenshot.mvp.model.EditModel;
import pro.capture.screenshot.mvp.view.TextBorderMenuView;
import pro.capture.screenshot.mvp.view.TextStyleView;

/**
 * Presenter for the border type menu. The color and size panels open only when a border is set.
 */
public class TextBorderPresenter extends EditPresenter<TextStyleView, EditModel> {
    public TextBorderMenuView borderView;

    public TextBorderPresenter(TextStyleView model, TextBorderMenuView borderView) {
        super(model, new EditModel()
                .setBorderType(model.getBorderType())
                .setCheckedId(model.getBorderType().getViewId())
                .setColor(model.getBorderColor())
                .setProgress(model.getBorderSize()));
        this.borderView = borderView;
    }

    @Override
    public void onClick(View v) {
        if (!isViewAttached()) return;
        int id = v.getId();
        if (id == R.id.text_border_color_adjust) {
            // With no border, there is nothing to color, so the adjust panel is not opened.
            if (model.borderType.get() == TextBorder.Type.NONE) return;
            borderView.showBorderColorAdjust();
        } else if (id == R.id.text_border_size_adjust) {
            if (model.borderType.get() == TextBorder.Type.NONE) return;
            borderView.showBorderSizeAdjust();
        } else if (id == R.id.text_border_none) {
            // Choosing any type closes the open color or size panel first, so it never shows
            // settings for the old type.
            borderView.hideBorderAdjust();
            model.setBorderType(TextBorder.Type.NONE);
            view.setBorderType(TextBorder.Type.NONE);
        } else if (id == R.id.text_border_rect) {
            borderView.hideBorderAdjust();
            model.setBorderType(TextBorder.Type.RECT);
            view.setBorderType(TextBorder.Type.RECT);
        } else if (id == R.id.text_border_rect_bubble) {
            borderView.hideBorderAdjust();
            model.setBorderType(TextBorder.Type.RECT_BUBBLE);
            view.setBorderType(TextBorder.Type.RECT_BUBBLE);
        } else if (id == R.id.text_border_bubble) {
            borderView.hideBorderAdjust();
            model.setBorderType(TextBorder.Type.BUBBLE);
            view.setBorderType(TextBorder.Type.BUBBLE);
        } else if (id == R.id.text_border_bomb) {
            borderView.hideBorderAdjust();
            model.setBorderType(TextBorder.Type.Bomb);
            view.setBorderType(TextBorder.Type.Bomb);
        } else if (id == R.id.text_border_cloud) {
            borderView.hideBorderAdjust();
            model.setBorderType(TextBorder.Type.Cloud);
            view.setBorderType(TextBorder.Type.Cloud);
        } else if (id == R.id.text_border_fold_dot) {
            borderView.hideBorderAdjust();
            model.setBorderType(TextBorder.Type.FoldDot);
            view.setBorderType(TextBorder.Type.FoldDot);
        } else if (id == R.id.text_border_tag) {
            borderView.hideBorderAdjust();
            model.setBorderType(TextBorder.Type.TAG);
            view.setBorderType(TextBorder.Type.TAG);
        } else if (id == R.id.text_border_round) {
            borderView.hideBorderAdjust();
            model.setBorderType(TextBorder.Type.ROUND);
            view.setBorderType(TextBorder.Type.ROUND);
        }
    }
}
