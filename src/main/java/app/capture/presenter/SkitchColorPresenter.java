/*
 * Applies picked colors and seek bar values to the drawing view and mirrors them into the
 * TextSettings passed in by the caller. Dialog selections go through onColorPicked, so both
 * pickers take one path. The i override handles the size and alpha bars. Color is stored through
 * setLineSpacing, alpha through setMargin and size through setLetterSpacing.
 */
package app.capture.presenter;

import android.graphics.Color;
import android.view.View;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickDialog;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickListView;
import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.widget.BubbleSeekBar;

import app.editor.settings.TextSettings;
import views.SkitchView;

public class SkitchColorPresenter extends BasePresenter<SkitchView, TextSettings>
    implements BubbleSeekBar.OnProgressChangedListener, ColorPickDialog.ColorPickDialogListener, ColorPickListView.ColorPickedListener {

    public SkitchColorPresenter(SkitchView view, TextSettings textSettings) {
        super(view, textSettings);
    }

    @Override
    public void onColorPicked(int color, boolean isColorOnItem) {
        if(!isAttached()) {
            return;
        }
        // When the color comes from an item, the view's current alpha is kept. Otherwise the alpha
        // byte of the picked color is used.
        int alpha = isColorOnItem ? host.getSelectionAlpha() : Color.alpha(color);
        // Forcing the top byte to 0xff makes the paint color opaque, while the separate alpha
        // value carries the transparency. For example, 0x80FF0000 becomes 0xFFFF0000 and the alpha
        // is 0x80.
        color = (color | 0xff000000);
        host.onSkitchColorChanged(color);
        host.setSkitchAlpha(alpha);
        model.setLineSpacing(color).setMargin(alpha);
    }

    @Override
    public void onColorSelected(int indexOnDialog, int color) {
        // A dialog choice always takes the picked color's own alpha, because isColorOnItem is
        // passed as false.
        onColorPicked(color, false);
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        if(!isAttached()) {
            return;
        }
        // Only the size and alpha bars are handled here. Any other bar id changes nothing.
        if(bubbleSeekBar.getId() == R.id.skitch_adjust_size) {
            host.onSkitchSizeChanged(progress);
            model.setLetterSpacing(progress);
        } else if(bubbleSeekBar.getId() == R.id.skitch_adjust_alpha) {
            host.setSkitchAlpha(progress);
            model.setMargin(progress);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDialogDismissed(int colorTag) {
    }
}
