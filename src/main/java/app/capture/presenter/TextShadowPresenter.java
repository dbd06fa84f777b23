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
    implements BubbleSeekBar.OnProgressChangedListener, ColorPickDialog.ColorPickDialogListener,
    ColorPickListView.ColorPickedListener {
    public TextShadowPresenter(TextBorderEditor view) {
        super(view, new TextSettings()
            .setLineSpacing(view.getTextShadowColor())
            .setOutlineWidth(view.getTextShadowAngle())
            .setLetterSpacing(view.getTextShadowRadius()));
    }

    @Override
    public void onColorPicked(int color, boolean isColorOnItem) {
        if(!isAttached()) {
            return;
        }
        // The picked color is passed on as it is, alpha byte included, and isColorOnItem is not
        // used, unlike in the text color presenter.
        host.setTextShadowColor(color);
        model.setLineSpacing(color);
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
        // The bar id decides which field changes. A bar with any other id changes nothing.
        int id = bubbleSeekBar.getId();
        if(id == R.id.text_shadow_angle_seek) {
            host.setTextShadowAngle(i);
            model.setOutlineWidth(i);
        } else if(id == R.id.text_shadow_radius_seek) {
            host.setTextShadowRadius(i);
            model.setLetterSpacing(i);
        }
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
            // Reset writes 0 as the color to both the view and the model, so the two stay equal.
            host.setTextShadowColor(0);
            model.setLineSpacing(0);
        }
    }

    @Override
    public void onDialogDismissed(int colorTag) {
    }
}
