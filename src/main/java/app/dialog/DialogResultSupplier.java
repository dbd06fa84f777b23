package app.dialog;

import androidx.appcompat.app.AlertDialog;

import app.function.ValueHandler;
import app.function.ValueSource;

/**
 * Each get() returns the result of invokeWithDialog for the held dialog.
 */
public final class DialogResultSupplier implements ValueSource {
    public final ValueHandler source;
    public final AlertDialog dialog;

    public DialogResultSupplier(ValueHandler source, AlertDialog dialog) {
        this.source = source;
        this.dialog = dialog;
    }

    @Override
    public final Object get() {
        return AppDialogUtil.invokeWithDialog(source, dialog);
    }
}
