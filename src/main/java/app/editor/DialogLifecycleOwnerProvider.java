/*
 * Supplies a fragment's view lifecycle owner when invoked. Reading it on each call rather than in
 * the constructor matters, because the fragment has no view when this provider is built.
 */
package app.editor;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

public final class DialogLifecycleOwnerProvider implements Function0<LifecycleOwner> {
    public final Fragment fragment;

    public DialogLifecycleOwnerProvider(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final LifecycleOwner invoke() {
        LifecycleOwner lifecycleOwner = this.fragment.getViewLifecycleOwner();
        return lifecycleOwner;
    }
}
