/*
 * Toggles text alignment, style bits and underline on the text editor, keeping a TextSettings
 * model in step. The model is seeded from the view: the alignment, style bit 1 into wrap, style
 * bit 2 into allCaps, and the underline into strokeEnabled. Each click updates the model field
 * before it changes the view.
 */
package app.capture.presenter;

import android.text.Layout;
import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor.settings.TextSettings;
import views.TextBorderEditor;

public class TextStylePresenter extends BasePresenter<TextBorderEditor, TextSettings> {
    public TextStylePresenter(TextBorderEditor view) {
        super(view, new TextSettings()
            .setAlignment((view.getTextAlignment()))
            .setWrap((view.getTextStyle() & 1) != 0)
            .setAllCaps((view.getTextStyle() & 2) != 0)
            .setStrokeEnabled(view.isTextUnderline())
        );
    }

    @Override
    public void onClick(View v) {
        if(!isAttached()) {
            return;
        }
        int id = v.getId();
        boolean flag;
        if(id == R.id.text_align_left) {
            // The left, center and right buttons map to ALIGN_NORMAL, ALIGN_CENTER and
            // ALIGN_OPPOSITE.
            model.alignment.set(Layout.Alignment.ALIGN_NORMAL);
            host.setTextAlignment(Layout.Alignment.ALIGN_NORMAL);
        } else if(id == R.id.text_align_center) {
            model.alignment.set(Layout.Alignment.ALIGN_CENTER);
            host.setTextAlignment(Layout.Alignment.ALIGN_CENTER);
        } else if(id == R.id.text_align_right) {
            model.alignment.set(Layout.Alignment.ALIGN_OPPOSITE);
            host.setTextAlignment(Layout.Alignment.ALIGN_OPPOSITE);
        } else if(id == R.id.text_bold) {
            // style flags: bit 1 = bold, bit 2 = italic
            flag = model.wrap.get();
            // The model's wrap field receives the negated flag, and the old flag decides the view
            // change. For example, with style 3 and flag true, 3 & ~1 leaves 2.
            model.wrap.set(!flag);
            if(flag) {
                host.setTextStyle(host.getTextStyle() & ~1);
            } else {
                host.setTextStyle(host.getTextStyle() | 1);
            }
        } else if(id == R.id.text_italic) {
            flag = model.allCaps.get();
            // This is the same toggle on bit 2 through allCaps. For example, style 1 with flag
            // false becomes 1 | 2 = 3.
            model.allCaps.set(!flag);
            if(flag) {
                host.setTextStyle(host.getTextStyle() & ~2);
            } else {
                host.setTextStyle(host.getTextStyle() | 2);
            }
        } else if(id == R.id.text_underline) {
            flag = model.strokeEnabled.get();
            model.strokeEnabled.set(!flag);
            // Underline is a plain boolean, so the negated flag goes straight to the view.
            host.setTextUnderline(!flag);
        }
    }
}
