/*
 * Kotlin Function0 that, when invoked, returns whatever AppDialogUtil.invokeWithDialog produces
 * for the stored ValueHandler and dialog. This lets the pair be passed wherever a no-argument
 * Kotlin function is expected.
 */
package app.dialog;

import androidx.appcompat.app.AlertDialog;

import app.function.ValueHandler;
import kotlin.jvm.functions.Function0;

public final class DialogResultSupplier implements Function0 {
    public final ValueHandler source;
    public final AlertDialog dialog;

    public DialogResultSupplier(ValueHandler source, AlertDialog dialog) {
        this.source = source;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        return AppDialogUtil.invokeWithDialog(source, dialog);
    }
}
