/*
 * Function1 bound to one TextEditFragment; invoke casts its argument to DialogInterface and
 * returns what TextEditFragment.onBorderDialogDismissed gives for the fragment and that dialog.
 */
package app.editor;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class DismissDialogAction implements Function1 {
    public final /* synthetic */ TextEditFragment f$0;

    public /* synthetic */ DismissDialogAction(TextEditFragment textEditFragment) {
        this.f$0 = textEditFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        return TextEditFragment.onBorderDialogDismissed(this.f$0, (DialogInterface) obj);
    }
}
