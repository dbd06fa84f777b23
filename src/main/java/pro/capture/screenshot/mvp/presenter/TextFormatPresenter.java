/*
 * Turns taps on the alignment, bold, italic and underline controls into matching updates on a
 * TextEditView and on a TextEditModel that mirrors it. The constructor seeds the model once from
 * the view's current alignment, style bits and underline flag. After that, each click writes the
 * same new value to both the view and the model.
 */
package pro.capture.screenshot.mvp.presenter;

import static android.text.Layout.Alignment.ALIGN_CENTER;
import static android.text.Layout.Alignment.ALIGN_NORMAL;
import static android.text.Layout.Alignment.ALIGN_OPPOSITE;

import android.graphics.Typeface;
import android.view.View;

import com.melmevan.markup.annotable.R;

import base.app.edit.mvp.view.TextEditView;
import base.app.edit.mvp.model.TextEditModel;

public class TextFormatPresenter extends EditPresenter<TextEditView, TextEditModel> {
    public TextFormatPresenter(TextEditView view) {
        super(view,
                new TextEditModel()
                        .setAlignment(view.getTextAlign())
                        .setBold((view.getTextStyle() & Typeface.BOLD) != 0)
                        .setItalic((view.getTextStyle() & Typeface.ITALIC) != 0)
                        .setUnderline(view.isUnderline()));
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive while no view is attached are dropped without touching the model.
        if (!isViewAttached()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.text_align_left) {
            model.alignment.set(ALIGN_NORMAL);
            view.setTextAlign(ALIGN_NORMAL);
        } else if (id == R.id.text_align_center) {
            model.alignment.set(ALIGN_CENTER);
            view.setTextAlign(ALIGN_CENTER);
        } else if (id == R.id.text_align_right) {
            model.alignment.set(ALIGN_OPPOSITE);
            view.setTextAlign(ALIGN_OPPOSITE);
        } else if (id == R.id.text_bold) {
            // The model flag decides which way to toggle, while the bit change is applied to the
            // view's current style so the other bits survive. For example, with style BOLD_ITALIC
            // (3) and bold on, 3 & ~BOLD gives 2, which keeps italic.
            boolean is = model.bold.get();
            model.bold.set(!is);
            if (is) {
                view.setTextStyle(view.getTextStyle() & ~Typeface.BOLD);
            } else {
                view.setTextStyle(view.getTextStyle() | Typeface.BOLD);
            }
        } else if (id == R.id.text_italic) {
            boolean is = model.italic.get();
            model.italic.set(!is);
            if (is) {
                view.setTextStyle(view.getTextStyle() & ~Typeface.ITALIC);
            } else {
                view.setTextStyle(view.getTextStyle() | Typeface.ITALIC);
            }
        } else if (id == R.id.text_underline) {
            boolean is = model.underline.get();
            model.underline.set(!is);
            view.setUnderline(!is);
        }
    }
}
