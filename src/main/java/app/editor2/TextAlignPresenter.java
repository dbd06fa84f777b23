/*
 * Edits the alignment and style of a TextEditView. The model is seeded from the view, with bold
 * and italic taken as Typeface bits of getOutlineSize(). Each click updates the model first and
 * then the view. Alignment buttons set a Layout.Alignment on both. Bold and italic set or clear
 * their bit in the host's style value through setSpacing, with the branch chosen by the value read
 * from the model. Underline passes the negation of its read value to setEnabled.
 */
package app.editor2;

import android.graphics.Typeface;
import android.text.Layout;
import android.view.View;

import com.melmevan.markup.annotable.R;

import models.CropViewModel;
import photo.editor.ui.TextEditView;

public class TextAlignPresenter extends ModelPresenter<TextEditView, CropViewModel> {

    public TextAlignPresenter(final TextEditView view) {
        super(view, new CropViewModel()
                .setAlignment(view.getAlignment())
                .setBold((view.getOutlineSize() & Typeface.BOLD) != 0)
                .setItalic((view.getOutlineSize() & Typeface.ITALIC) != 0)
                .setUnderline(view.isBold()));
    }

    @Override
    public void onClick(final View v) {
        if (!isAttached()) return;

        final int id = v.getId();
        if (id == R.id.text_align_left) {
            model.alignment.j(Layout.Alignment.ALIGN_NORMAL);
            host.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        } else if (id == R.id.text_align_center) {
            model.alignment.j(Layout.Alignment.ALIGN_CENTER);
            host.setAlignment(Layout.Alignment.ALIGN_CENTER);
        } else if (id == R.id.text_align_right) {
            model.alignment.j(Layout.Alignment.ALIGN_OPPOSITE);
            host.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
        } else if (id == R.id.text_bold) {
            final boolean bold = model.bold.i();
            model.bold.j(!bold);
            // With bold set, style 3 (BOLD|ITALIC) becomes 3 & ~1 = 2; with bold unset, 2 becomes
            // 2 | 1 = 3.
            if(bold) {
                host.setSpacing(host.getOutlineSize() & ~Typeface.BOLD);
            } else {
                host.setSpacing(host.getOutlineSize() | Typeface.BOLD);
            }
        } else if (id == R.id.text_italic) {
            final boolean italic = model.italic.i();
            model.italic.j(!italic);
            if(italic) {
                // The other bit is left as it was, so 3 becomes 3 & ~2 = 1 and keeps bold.
                host.setSpacing(host.getOutlineSize() & ~Typeface.ITALIC);
            } else {
                host.setSpacing(host.getOutlineSize() | Typeface.ITALIC);
            }
        } else if (id == R.id.text_underline) {
            final boolean underline = model.underline.i();
            model.underline.j(!underline);
            host.setEnabled(!underline);
        }
    }

}
