/*
 * Holds text formatting options as observable fields, so views bound through data binding update
 * when a value changes. Every setter writes exactly one field and returns this, which lets calls
 * chain, e.g. new TextSettings().setBold(true).setTextSize(14). ObjectSettings and ShapeSettings
 * extend it, and FrameSettings, CornerSettings and RadiusSettings extend ObjectSettings, so all of
 * them share these fields.
 */
package app.editor.settings;

import android.text.Layout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import app.capture.border.TextBorderSpec;

public class TextSettings {
    /**
     * The int and boolean fields start at 0 and false, and no setter checks ranges, so zero or
     * negative sizes and spacings reach bound views unchanged.
     */
    public final ObservableInt textSize = new ObservableInt();
    public final ObservableBoolean bold = new ObservableBoolean();
    public final ObservableBoolean italic = new ObservableBoolean();
    public final ObservableBoolean underline = new ObservableBoolean();
    public final ObservableBoolean shadow = new ObservableBoolean();
    /**
     * fontName, alignment and fillStyle stay null until set, so anything reading them must handle
     * null.
     */
    public final ObservableField<String> fontName = new ObservableField<>();
    public final ObservableInt lineSpacing = new ObservableInt();
    public final ObservableInt letterSpacing = new ObservableInt();
    public final ObservableInt outlineWidth = new ObservableInt();
    public final ObservableInt margin = new ObservableInt();
    public final ObservableField<Layout.Alignment> alignment = new ObservableField<>();
    public final ObservableBoolean wrap = new ObservableBoolean();
    public final ObservableBoolean allCaps = new ObservableBoolean();
    public final ObservableBoolean strokeEnabled = new ObservableBoolean();
    public final ObservableField<TextBorderSpec.BorderType> fillStyle = new ObservableField<>();
    // Panel state that the confirm segment and the panels bind: loading, undo/redo buttons,
    // whether the panel is enabled or empty, and a checked id.
    public final ObservableBoolean loading = new ObservableBoolean();
    public final ObservableBoolean undoEnabled = new ObservableBoolean();
    public final ObservableBoolean redoEnabled = new ObservableBoolean();
    public final ObservableBoolean enabled = new ObservableBoolean();
    public final ObservableBoolean empty = new ObservableBoolean();
    public final ObservableInt state = new ObservableInt();
    public TextSettings() {
    }
    /**
     * These setters return TextSettings, so in a chain on a subclass the subclass's own setters
     * have to come first.
     */
    public TextSettings setAlignment(Layout.Alignment value) {
        alignment.set(value);
        return this;
    }

    public TextSettings setWrap(boolean enabled) {
        wrap.set(enabled);
        return this;
    }

    public TextSettings setTextSize(int size) {
        textSize.set(size);
        return this;
    }

    public TextSettings setShadow(boolean enabled) {
        shadow.set(enabled);
        return this;
    }

    public TextSettings setFontName(String name) {
        fontName.set(name);
        return this;
    }


    public TextSettings setAllCaps(boolean enabled) {
        allCaps.set(enabled);
        return this;
    }

    public TextSettings setMargin(int size) {
        margin.set(size);
        return this;
    }

    public TextSettings setOutlineWidth(int size) {
        outlineWidth.set(size);
        return this;
    }

    public TextSettings setFillStyle(TextBorderSpec.BorderType style) {
        fillStyle.set(style);
        return this;
    }

    public TextSettings setLineSpacing(int size) {
        lineSpacing.set(size);
        return this;
    }

    public TextSettings setLetterSpacing(int size) {
        letterSpacing.set(size);
        return this;
    }

    public TextSettings setUnderline(boolean enabled) {
        underline.set(enabled);
        return this;
    }

    public TextSettings setBold(boolean enabled) {
        bold.set(enabled);
        return this;
    }

    public TextSettings setItalic(boolean enabled) {
        italic.set(enabled);
        return this;
    }

    public TextSettings setStrokeEnabled(boolean enabled) {
        strokeEnabled.set(enabled);
        return this;
    }

    public TextSettings setLoading(boolean value) {
        loading.set(value);
        return this;
    }

    public TextSettings setUndoEnabled(boolean value) {
        undoEnabled.set(value);
        return this;
    }

    public TextSettings setRedoEnabled(boolean value) {
        redoEnabled.set(value);
        return this;
    }

    public TextSettings setEnabled(boolean value) {
        enabled.set(value);
        return this;
    }

    public TextSettings setEmpty(boolean value) {
        empty.set(value);
        return this;
    }

    public TextSettings setState(int value) {
        state.set(value);
        return this;
    }
}
