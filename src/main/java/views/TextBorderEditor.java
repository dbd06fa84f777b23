/*
 * The text tool of the editor as the text panels and their presenters read and change it: colour,
 * size, alpha, background, alignment, style bits, underline, stroke, shadow and the border around
 * the text.
 */
package views;

import android.text.Layout;

import java.util.List;

import app.capture.border.TextBorderSpec;
import callback.ToolListener;

public interface TextBorderEditor extends ToolListener {
    int getTextColor();

    void setTextColor(int color);

    int getTextSize();

    void setTextSize(int size);

    int getTextAlpha();

    void setTextAlpha(int alpha);

    void setTextBgColor(int color);

    int getTextBgColor();

    void setTextBgAlpha(int alpha);

    int getTextBgAlpha();

    void setTextAlignment(Layout.Alignment alignment);

    Layout.Alignment getTextAlignment();

    boolean isTextUnderline();

    void setTextStyle(int type);

    int getTextStyle();

    void setTextBorderColor(int color);

    int getTextBorderColor();

    void setTextBorderSize(int size);

    int getTextBorderSize();

    void setTextShadowColor(int color);

    int getTextShadowColor();

    void setTextShadowAngle(int angle);

    int getTextShadowAngle();

    void setTextShadowRadius(int radius);

    int getTextShadowRadius();

    void setTextUnderline(boolean underline);

    List<TextBorderSpec.BorderType> getBorderTypes();

    void onTextBorderSelected(TextBorderSpec.BorderType type);

    TextBorderSpec.BorderType getTextBorderType();

    void onRemovePhotoBorder();

    void setTextStrokeColor(int color);

    int getTextStrokeColor();

    void setTextStrokeWidth(float width);

    float getTextStrokeWidth();

    void setTextEditorEnabled(boolean flag);

    void onTextDeleted();
}
