package app.editor;

import android.content.DialogInterface;
import ji.l_2;

/**
 * Forwards the DialogInterface to TextEditFragment.onDialogDismissed. Any other argument type
 * fails the cast.
 */
public final /* synthetic */ class DialogDismissAction implements l_2 {
    public final /* synthetic */ TextEditFragment f$0;

    public /* synthetic */ DialogDismissAction(TextEditFragment textEditFragment) {
        this.f$0 = textEditFragment;
    }

    @Override
    public final Object b(Object obj) {
        return TextEditFragment.onDialogDismissed(this.f$0, (DialogInterface) obj);
    }
}
