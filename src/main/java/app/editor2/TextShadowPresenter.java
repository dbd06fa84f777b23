/*
 * Edits a text shadow on a TextEditView. The model is seeded with color from getBackground(),
 * letter spacing from getLetterSpacing() and size from getPadding(). Picker and list colors both
 * end in onColorPicked, and the reset button writes 0 to the same two places. Seek bar releases
 * split by id: angle goes to host.setColor and the model's letter spacing, and radius goes to
 * host.setOutline and the model size.
 */
package app.editor2;

import android.view.View;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickDialog;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.melmevan.markup.annotable.R;

import models.CropViewModel;
import photo.editor.ui.TextEditView;
import pro.capture.screenshot.widget.BubbleSeekBar;

public class TextShadowPresenter extends ModelPresenter<TextEditView, CropViewModel>
        implements BubbleSeekBar.OnProgressChangedListener, ColorPickDialog.ColorPickDialogListener, ColorPickListView.ColorPickedListener {


    public TextShadowPresenter(TextEditView view) {
        super( view, new CropViewModel()
                .setColor(view.getBackground())
                .setLetterSpacing(view.getLetterSpacing())
                .setSize(view.getPadding()));
    }

    @Override
    public void onColorChanged(int color) {
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void onColorPicked(int color, boolean isPicker) {
        if (!isAttached()) return;

        // The color is passed unchanged, keeping its alpha byte, rather than being forced opaque.
        host.setItalic(color);
        model.setColor(color);
    }

    @Override
    public void onColorChosen(int index, int color) {
        onColorPicked(color, false);
    }

    @Override
    public void onClick(View v) {
        if (!isAttached()) return;

        if (v.getId() == R.id.cpv_colorize_rest) {
            // Writing 0 gives a fully transparent ARGB color in both the view and the model.
            host.setItalic(0);
            model.setColor(0);
        }
    }

    @Override
    public void onProgressActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void onProgressFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        if (!isAttached()) return;

        int id = bubbleSeekBar.getId();
        if (id == R.id.text_shadow_angle_seek) {
            host.setColor(progress);
            model.setLetterSpacing(progress);
        } else if(id == R.id.text_shadow_radius_seek) {
            host.setOutline(progress);
            model.setSize(progress);
        }
    }
}
