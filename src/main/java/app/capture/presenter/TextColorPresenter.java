/*
 * Updates the text color and alpha of the text editor from the color pickers and a seek bar,
 * keeping a TextSettings model in step. The model is seeded from the view's current color and
 * alpha through setLineSpacing and setLetterSpacing. Each color pick then writes both values to
 * the view and the model.
 */
package app.capture.presenter;

import android.graphics.Color;
import android.view.View;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickDialog;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;

import pro.capture.screenshot.widget.BubbleSeekBar;

import app.editor.settings.TextSettings;
import views.TextBorderEditor;

public class TextColorPresenter
    extends BasePresenter<TextBorderEditor, TextSettings>
    implements ColorPickDialog.ColorPickDialogListener, ColorPickListView.ColorPickedListener,
    BubbleSeekBar.OnProgressChangedListener {
    public TextColorPresenter(TextBorderEditor view) {
        super(view, new TextSettings()
            .setLineSpacing(view.getTextColor())
            .setLetterSpacing(view.getTextAlpha()));
    }

    @Override
    public void onColorPicked(int color, boolean isColorOnItem) {
        if(!isAttached()) {
            return;
        }
        // A pick from a list item keeps the view's current text alpha. A dialog pick uses the
        // color's own alpha byte.
        int alpha = isColorOnItem ? host.getTextAlpha() : Color.alpha(color);
        // This splits the color into an opaque color plus a separate alpha. For example,
        // 0x40000000 gives color 0xFF000000 with alpha 0x40.
        color = (color | 0xff000000);
        host.setTextColor(color);
        host.setTextAlpha(alpha);
        model.setLineSpacing(color).setLetterSpacing(alpha);
    }

    @Override
    public void onColorSelected(int indexOnDialog, int color) {
        onColorPicked(color, false);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float v) {
        if(!isAttached()) {
            return;
        }
        // Every bar routed here writes its progress as the alpha. The bar id is not checked.
        model.setLetterSpacing(progress);
        host.setTextAlpha(progress);
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDialogDismissed(int colorTag) {
    }
}
