/*
 * Drives the text border panel. The constructor seeds a TextSettings from the editor's current
 * border type, colour and size. onClick turns button ids into either opening the colour or size
 * adjuster or choosing a border shape. Choosing a shape closes the border view's panel, records
 * the shape as the model's fill style, then reports it to the host. The two adjusters do nothing
 * while the fill style is NONE.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.capture.border.TextBorderSpec;
import app.editor.settings.TextSettings;
import contract.TextBorderView;
import views.TextBorderEditor;

public class TextBorderPresenter extends BasePresenter<TextBorderEditor, TextSettings> {
    /**
     * Receives the adjuster and close calls and is set once, in the constructor.
     */
    public TextBorderView borderView;

    public TextBorderPresenter(TextBorderEditor model, TextBorderView borderView) {
        // The border type's id goes into setTextSize, the border colour into setLineSpacing and
        // the size into setLetterSpacing; TextBorderColorPresenter writes picked colours back into
        // the line-spacing slot.
        super(model, new TextSettings()
                .setFillStyle(model.getTextBorderType())
                .setTextSize(model.getTextBorderType().getId())
                .setLineSpacing(model.getTextBorderColor())
                .setLetterSpacing(model.getTextBorderSize()));
        this.borderView = borderView;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless isAttached() reports true.
        if (!isAttached()) return;
        int id = v.getId();
        if (id == R.id.text_border_color_adjust) {
            // With no border there is nothing to colour or size, so the click is dropped; the size
            // adjuster below uses the same guard.
            if (model.fillStyle.get() == TextBorderSpec.BorderType.NONE) return;
            borderView.onTextBorderColorClick();
        } else if (id == R.id.text_border_size_adjust) {
            if (model.fillStyle.get() == TextBorderSpec.BorderType.NONE) return;
            borderView.onTextBorderSizeClick();
        } else if (id == R.id.text_border_none) {
            // Each shape branch runs the same three steps in this order: close the border view's
            // panel, set the model's fill style, then notify the host with the same type.
            borderView.onCloseClick();
            model.setFillStyle(TextBorderSpec.BorderType.NONE);
            host.onTextBorderSelected(TextBorderSpec.BorderType.NONE);
        } else if (id == R.id.text_border_rect) {
            borderView.onCloseClick();
            model.setFillStyle(TextBorderSpec.BorderType.RECT);
            host.onTextBorderSelected(TextBorderSpec.BorderType.RECT);
        } else if (id == R.id.text_border_rect_bubble) {
            borderView.onCloseClick();
            model.setFillStyle(TextBorderSpec.BorderType.RECT_BUBBLE);
            host.onTextBorderSelected(TextBorderSpec.BorderType.RECT_BUBBLE);
        } else if (id == R.id.text_border_bubble) {
            borderView.onCloseClick();
            model.setFillStyle(TextBorderSpec.BorderType.BUBBLE);
            host.onTextBorderSelected(TextBorderSpec.BorderType.BUBBLE);
        } else if (id == R.id.text_border_bomb) {
            borderView.onCloseClick();
            model.setFillStyle(TextBorderSpec.BorderType.Bomb);
            host.onTextBorderSelected(TextBorderSpec.BorderType.Bomb);
        } else if (id == R.id.text_border_cloud) {
            borderView.onCloseClick();
            model.setFillStyle(TextBorderSpec.BorderType.Cloud);
            host.onTextBorderSelected(TextBorderSpec.BorderType.Cloud);
        } else if (id == R.id.text_border_fold_dot) {
            borderView.onCloseClick();
            model.setFillStyle(TextBorderSpec.BorderType.FoldDot);
            host.onTextBorderSelected(TextBorderSpec.BorderType.FoldDot);
        } else if (id == R.id.text_border_tag) {
            borderView.onCloseClick();
            model.setFillStyle(TextBorderSpec.BorderType.TAG);
            host.onTextBorderSelected(TextBorderSpec.BorderType.TAG);
        } else if (id == R.id.text_border_round) {
            borderView.onCloseClick();
            model.setFillStyle(TextBorderSpec.BorderType.ROUND);
            host.onTextBorderSelected(TextBorderSpec.BorderType.ROUND);
        }
    }
}
