/*
 * Wraps the colour picker dialog library so callers can set the listener and the starting colour
 * on the dialog itself. The nested Builder forwards each option to a library builder. Its create
 * method copies the arguments of the dialog that builder makes onto a new ColorPickDialog, then
 * attaches the stored listener. setColor edits those arguments afterwards, so it has to run before
 * the dialog is shown.
 */
package com.bravolia.module.kernel.widget.colorpicker;

import android.os.Bundle;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

/**
 * The colour picker dialog: the served ColorPickerDialog with a listener and colour that can be
 * set on the dialog itself.
 */
public class ColorPickDialog extends ColorPickerDialog {

    public interface ColorPickDialogListener extends ColorPickerDialogListener {
    }

    public static Builder builder() {
        return new Builder();
    }

    public void setListener(ColorPickDialogListener listener) {
        setColorPickerDialogListener(listener);
    }

    /** The colour the dialog opens on; set before it is shown. */
    public void setColor(int color) {
        // Keeps any arguments already set, such as those copied in create, and replaces only the
        // colour entry. With no arguments yet, it starts from an empty bundle.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putInt("color", color);
        setArguments(args);
    }

    public static class Builder {
        /**
         * Every option except the listener is held here until create builds the library dialog.
         */
        public final ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
        public ColorPickDialogListener listener;

        public Builder setDialogType(int dialogType) {
            builder.setDialogType(dialogType);
            return this;
        }

        public Builder setAllowPresets(boolean allowPresets) {
            builder.setAllowPresets(allowPresets);
            return this;
        }

        public Builder setAlphaEnabled(boolean alphaEnabled) {
            builder.setShowAlphaSlider(alphaEnabled);
            return this;
        }

        public Builder setColor(int color) {
            builder.setColor(color);
            return this;
        }

        public Builder setListener(ColorPickDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public ColorPickDialog create() {
            ColorPickDialog dialog = new ColorPickDialog();
            dialog.setArguments(builder.create().getArguments());
            // A null listener is left unset.
            if (listener != null) {
                dialog.setListener(listener);
            }
            return dialog;
        }
    }
}
