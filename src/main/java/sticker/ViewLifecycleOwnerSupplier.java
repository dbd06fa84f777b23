/*
 * Returns the fragment's view lifecycle owner on each invoke, so the binding's lazy value resolves
 * it only when it is first read.
 */
package sticker;

import kotlin.jvm.functions.Function0;

public final class ViewLifecycleOwnerSupplier implements Function0 {

    public final TextInputDialogFragment fragment;

    public ViewLifecycleOwnerSupplier(TextInputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return fragment.getViewLifecycleOwner();
    }
}
