package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickerDialog;

import pro.capture.screenshot.mvp.model.EditModel;
import pro.capture.screenshot.mvp.view.TextStyleView;

/**
 * Presenter for text border color. It writes into the style model it was given, which is shared
 * with other presenters.
 */
public class TextBorderColorPresenter extends EditPresenter<TextStyleView, EditModel>
        implements ColorPickerDialog.OnColorSelectedListener, ColorPickListView.ColorPickListener {

    public TextBorderColorPresenter(TextStyleView model, EditModel style) {
        super(model, style);
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        onColorPicked(color, false);
    }

    @Override
    public void onColorPicked(int color, boolean showAlpha) {
        if (!isViewAttached()) return;
        // Unlike the text and background color presenters, the full color including alpha is
        // passed on here.
        view.setBorderColor(color);
        model.setColor(color);
    }

    @Override
    public void onClick(View v) {
    }
}
