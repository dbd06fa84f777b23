/*
 * Same shape as DialogResultSupplier, except that invoke delegates to
 * AppDialogUtil.invokeWithDialogAlt. The two suppliers differ only in which helper receives the
 * stored handler and dialog.
 */
package app.dialog;

import androidx.appcompat.app.AlertDialog;

import app.function.ValueHandler;
import kotlin.jvm.functions.Function0;

public final class DialogStateSupplier implements Function0 {
    public final ValueHandler source;
    public final AlertDialog dialog;

    public DialogStateSupplier(ValueHandler source, AlertDialog dialog) {
        this.source = source;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        return AppDialogUtil.invokeWithDialogAlt(source, dialog);
    }
}
