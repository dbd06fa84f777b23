package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import pro.capture.screenshot.mvp.model.EditModel;
import pro.capture.screenshot.mvp.view.TextStyleView;

/**
 * Presenter for border size. Each size button holds its size as an Integer tag.
 */
public class TextBorderSizePresenter extends EditPresenter<TextStyleView, EditModel> {

    public TextBorderSizePresenter(TextStyleView model, EditModel style) {
        super(model, style);
    }

    @Override
    public void onClick(View v) {
        if (!isViewAttached()) return;
        if (v.getTag() instanceof Integer) {
            int progress = (int) v.getTag();
            view.setBorderSize(progress);
            model.setProgress(progress);
        }
    }
}
