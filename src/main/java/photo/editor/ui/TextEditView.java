/*
 * Text styling contract layered on item actions. Most style properties (shadow, outline, alpha,
 * letter and line spacing, background, padding, colour, alignment, font, spacing, italic, scale)
 * come as a setter and getter pair, and it adds a style reset and an enable switch.
 */
package photo.editor.ui;

import android.text.Layout;

import app.capture.border.TextBorderSpec;

import java.util.List;

public interface TextEditView extends ItemActionListener {
    void setShadow(int shadow);

    void setOutline(int progress);

    int getShadow();

    void setLetterSpacing(int progress);

    /**
     * Fonts are typed as TextBorderSpec.BorderType, the same type that setFont takes and getFont
     * returns.
     */
    List<TextBorderSpec.BorderType> getFonts();

    int getOutline();

    int getAlpha();

    int getLetterSpacing();

    int getLineSpacing();

    int getBackground();

    int getPadding();

    void resetStyle();

    int getColor();

    void setAlpha(int alpha);

    void setLineSpacing(int progress);

    /**
     * Scale is held both as a float and as an index, and each form has its own setter and getter.
     */
    float getScale();

    void setBackground(int background);

    void setAlignment(Layout.Alignment alignment);

    void setPadding(int padding);

    /**
     * Bold is set as an int but read back as a boolean, while italic is an int in both directions.
     */
    boolean isBold();

    void setFont(TextBorderSpec.BorderType font);

    void setColor(int color);

    TextBorderSpec.BorderType getFont();

    void setSpacing(int width);

    void setItalic(int i);

    int getSpacing();

    void setScaleIndex(int i);

    void setBold(int bold);

    Layout.Alignment getAlignment();

    int getScaleIndex();

    void setEnabled(boolean enabled);

    int getItalic();

    /**
     * Outline size has only a getter; setOutline and getOutline handle the outline value on their
     * own.
     */
    int getOutlineSize();

    void setScale(float scale);
}
