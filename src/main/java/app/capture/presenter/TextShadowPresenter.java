/*
 * Edits the text shadow. The pickers set its color, two seek bars set its angle and radius, and a
 * reset button clears the color; each change is also written into the TextSettings model. The
 * model is seeded from the view, with color kept through setLineSpacing, angle through
 * setOutlineWidth and radius through setLetterSpacing.
 */
package app.capture.presenter;

import android.view.View;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickDialog;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.widget.BubbleSeekBar;

import app.editor.settings.TextSettings;
import views.TextBorderEditor;

public class TextShadowPresenter
    extends BasePresenter<TextBorderEditor, TextSettings>
    implements BubbleSeekBar.h_2, ColorPickDialog.ColorPickDialogListener,
    ColorPickListView.ColorPickedListener {
    public TextShadowPresenter(TextBorderEditor view) {
        super(view, new TextSettings()
            .setLineSpacing(view.getShadowColor())
            .setOutlineWidth(view.getShadowAngle())
            .setLetterSpacing(view.getShadowRadius()));
    }

    @Override
    public void onColorPicked(int color, boolean isColorOnItem) {
        if(!isViewAttached()) {
            return;
        }
        // The picked color is passed on as it is, alpha byte included, and isColorOnItem is not
        // used, unlike in the text color presenter.
        view.setShadowColor(color);
        model.setLineSpacing(color);
    }

    @Override
    public void onColorSelected(int indexOnDialog, int color) {
        onColorPicked(color, false);
    }

    @Override
    public void h(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void i(BubbleSeekBar bubbleSeekBar, int i, float v) {
        if(!isViewAttached()) {
            return;
        }
        // The bar id decides which field changes. A bar with any other id changes nothing.
        int id = bubbleSeekBar.getId();
        if(id == R.id.text_shadow_angle_seek) {
            view.setShadowAngle(i);
            model.setOutlineWidth(i);
        } else if(id == R.id.text_shadow_radius_seek) {
            view.setShadowRadius(i);
            model.setLetterSpacing(i);
        }
    }

    @Override
    public void c(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void onClick(View v) {
        if(!isViewAttached()) {
            return;
        }
        if(v.getId() == R.id.cpv_colorize_rest) {
            // Reset writes 0 as the color to both the view and the model, so the two stay equal.
            view.setShadowColor(0);
            model.setLineSpacing(0);
        }
    }

    @Override
    public void onDialogDismissed(int colorTag) {
    }
}
