package app.dialog;

import androidx.appcompat.app.AlertDialog;

import app.function.ValueHandler;
import app.function.ValueSource;

/**
 * Same as DialogResultSupplier, but calls invokeWithDialogAlt.
 */
public final class DialogStateSupplier implements ValueSource {
    public final ValueHandler source;
    public final AlertDialog dialog;

    public DialogStateSupplier(ValueHandler source, AlertDialog dialog) {
        this.source = source;
        this.dialog = dialog;
    }

    @Override
    public final Object get() {
        return AppDialogUtil.invokeWithDialogAlt(source, dialog);
    }
}
