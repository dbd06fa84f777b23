/*
 * Applies a picked text border colour: dialog selections and list picks both go through
 * onColorPicked, which sets the colour on the host and stores it with model.setLineSpacing, the
 * same slot TextBorderPresenter fills from getTextBorderColor.
 */
package app.capture.presenter;

import android.view.View;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickDialog;

import app.editor.settings.TextSettings;
import views.TextBorderEditor;

public class TextBorderColorPresenter extends BasePresenter<TextBorderEditor, TextSettings>
        implements ColorPickDialog.ColorPickDialogListener, ColorPickListView.ColorPickedListener {

    public TextBorderColorPresenter(TextBorderEditor model, TextSettings style) {
        super(model, style);
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        // Dialog picks are passed on as not coming from an item list.
        onColorPicked(color, false);
    }

    @Override
    public void onColorPicked(int color, boolean isColorOnItem) {
        if (!isAttached()) return;
        host.setTextBorderColor(color);
        model.setLineSpacing(color);
    }

    @Override
    public void onClick(View v) {
    }
}
