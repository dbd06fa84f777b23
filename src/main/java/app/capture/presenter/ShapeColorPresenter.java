/*
 * Edits stroke color and width on the text editor. Picked colors and the reset button update the
 * view's stroke color and the model, while the seek bar sets only the view's stroke width. The
 * model's width, stored through setLetterSpacing, is refreshed from the view on each color pick.
 */
package app.capture.presenter;

import android.view.View;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickDialog;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.widget.BubbleSeekBar;

import app.editor.settings.TextSettings;
import views.TextBorderEditor;

public class ShapeColorPresenter
    extends BasePresenter<TextBorderEditor, TextSettings>
    implements BubbleSeekBar.OnProgressChangedListener, ColorPickDialog.ColorPickDialogListener,
    ColorPickListView.ColorPickedListener {
    public ShapeColorPresenter(TextBorderEditor view) {
        super(view, new TextSettings()
            .setLineSpacing(view.getTextStrokeColor())
            .setLetterSpacing((int)view.getTextStrokeWidth()));
    }

    @Override
    public void onColorPicked(int color, boolean isColorOnItem) {
        if(!isAttached()) {
            return;
        }
        host.setTextStrokeColor(color);
        // The width is read back from the view and cast to int, so a width of 4.7 is stored as 4.
        model.setLetterSpacing((int)host.getTextStrokeWidth()).setLineSpacing(color);
    }

    @Override
    public void onColorSelected(int indexOnDialog, int color) {
        onColorPicked(color, false);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v) {
        if(!isAttached()) {
            return;
        }
        // Only the view changes here; the model picks up the new width on the next color pick.
        host.setTextStrokeWidth(i);
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void onClick(View v) {
        if(!isAttached()) {
            return;
        }
        if(v.getId() == R.id.cpv_colorize_rest) {
            // Reset writes 0 as the stroke color to both the view and the model.
            host.setTextStrokeColor(0);
            model.setLineSpacing(0);
        }
    }

    @Override
    public void onDialogDismissed(int colorTag) {
    }
}
