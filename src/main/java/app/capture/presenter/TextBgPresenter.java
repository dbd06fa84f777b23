/*
 * Presenter for the text background panel. Colour picks, the reset button and the opacity seek bar
 * set the background colour and alpha on the TextBorderEditor host. They also mirror both values
 * into a TextSettings model, which keeps the colour in its line-spacing field and the alpha in its
 * letter-spacing field. The model starts from the host's current colour and alpha.
 */
package app.capture.presenter;

import android.graphics.Color;
import android.view.View;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickDialog;
import com.melmevan.markup.annotable.R;

import app.editor.settings.TextSettings;
import views.TextBorderEditor;
import pro.capture.screenshot.widget.BubbleSeekBar;

public class TextBgPresenter extends BasePresenter<TextBorderEditor, TextSettings>
        implements ColorPickDialog.ColorPickDialogListener, ColorPickListView.ColorPickedListener,
        BubbleSeekBar.OnProgressChangedListener {

    public TextBgPresenter(TextBorderEditor model) {
        super(model, new TextSettings().setLineSpacing(model.getTextBgColor())
                .setLetterSpacing(model.getTextBgAlpha()));
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        // A colour from the dialog is handled as not picked from the list, so its own alpha byte
        // becomes the opacity.
        onColorPicked(color, false);
    }

    @Override
    public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar seekBar, int progress, float progressFloat) {
        if (!isAttached()) return;
        // Only the final seek bar value is applied; the calls made while dragging do nothing.
        model.setLetterSpacing(progress);
        host.setTextBgAlpha(progress);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar seekBar, int progress, float progressFloat) {

    }

    @Override
    public void onColorPicked(int color, boolean isColorOnItem) {
        if (!isAttached()) return;
        int alpha;
        if (isColorOnItem) {
            // When the color is picked from the list, the current opacity is kept. A fully
            // transparent background is raised to 255 so the chosen color shows.
            if (host.getTextBgAlpha() == 0) {
                alpha = 255;
            } else {
                alpha = host.getTextBgAlpha();
            }
        } else {
            // From the dialog, the opacity is the colour's alpha byte: 0x80FF0000 gives 128.
            alpha = Color.alpha(color);
        }
        // The stored colour is always made opaque and the opacity is kept apart: 0x80FF0000
        // becomes 0xFFFF0000 with alpha 128.
        color |= 0xFF000000;
        host.setTextBgColor(color);
        host.setTextBgAlpha(alpha);
        model.setLineSpacing(color).setLetterSpacing(alpha);
    }

    @Override
    public void onClick(View view) {
        if (!isAttached()) return;
        int id = view.getId();
        if (id == R.id.cpv_colorize_rest) {
            // Reset clears only the colour to transparent; the host's current alpha is kept and
            // copied into the model.
            this.host.setTextBgColor(Color.TRANSPARENT);
            model.setLineSpacing(Color.TRANSPARENT).setLetterSpacing(this.host.getTextBgAlpha());
        }
    }
}
