package text;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * The text of a sticker and how it is painted: size, colour, alpha, typeface style, underline,
 * shadow, stroke, alignment and wrap width. buildLayout turns it into a Layout to draw.
 */
public class TextParams {
    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public String text;
    public float textSize;
    /** Text size chosen by fitToBounds; 0 while the text is wrapped at width instead. */
    public float fittedSize;
    public int color;
    /** The text alpha, 0..255 (the callers name it font size). */
    public int fontSize = 255;
    /** The typeface style (Typeface.NORMAL, BOLD, ITALIC, BOLD_ITALIC; the callers name it letter spacing). */
    public int letterSpacing = Typeface.NORMAL;
    public int width;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    public TextParams setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public float getTextSize() {
        return textSize;
    }

    public TextParams setColor(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public TextParams setAntiAlias(boolean antiAlias) {
        paint.setAntiAlias(antiAlias);
        return this;
    }

    public TextParams setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public TextParams setFontSize(int alpha) {
        this.fontSize = alpha;
        return this;
    }

    public int getFontSize() {
        return fontSize;
    }

    public TextParams setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    public TextParams setStyle(Paint.Style style) {
        paint.setStyle(style);
        return this;
    }

    public Paint.Style getStyle() {
        return paint.getStyle();
    }

    public TextParams setStrokeWidth(float strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
        return this;
    }

    public float getStrokeWidth() {
        return paint.getStrokeWidth();
    }

    public TextParams setShadow(int radius, int dx, int dy, int color) {
        paint.setShadowLayer(radius, dx, dy, color);
        return this;
    }

    public TextParams clearShadow() {
        paint.clearShadowLayer();
        return this;
    }

    public TextParams setLetterSpacing(int style) {
        this.letterSpacing = style;
        return this;
    }

    public int getLetterSpacing() {
        return letterSpacing;
    }

    public TextParams setUnderline(boolean underline) {
        paint.setUnderlineText(underline);
        return this;
    }

    public boolean isUnderline() {
        return paint.isUnderlineText();
    }

    public TextParams setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getWidth() {
        return width;
    }

    /** Width of the widest line of s at the current size and style, 0 for null. */
    public int measureWidth(String s) {
        if (s == null) {
            return 0;
        }
        applyPaint();
        return (int) Math.ceil(Layout.getDesiredWidth(s, paint));
    }

    /** The narrowest wrap width: that of the widest single character of the text. */
    public int getMinWidth() {
        if (text == null) {
            return 0;
        }
        applyPaint();
        float max = 0;
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            int end = text.offsetByCodePoints(i, 1);
            max = Math.max(max, paint.measureText(text, i, end));
        }
        return (int) Math.ceil(max);
    }

    /**
     * Wraps the text at width and takes the largest size, at most textSize and at least 1sp,
     * whose layout is no taller than height.
     */
    public void fitToBounds(int width, int height, float textSize, DisplayMetrics metrics) {
        this.width = width;
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, metrics);
        float size = textSize;
        fittedSize = size;
        while (size > min && buildLayout().getHeight() > height) {
            size = Math.max(min, size - min);
            fittedSize = size;
        }
    }

    public void resetFit() {
        fittedSize = 0;
    }

    public Layout buildLayout() {
        applyPaint();
        CharSequence source = text == null ? "" : text;
        return new StaticLayout(source, paint, Math.max(0, width), alignment, 1.0f, 0.0f, false);
    }

    private void applyPaint() {
        paint.setTextSize(fittedSize > 0 ? fittedSize : textSize);
        paint.setColor(color);
        paint.setAlpha(fontSize);
        paint.setTypeface(Typeface.defaultFromStyle(letterSpacing));
    }
}
