/*
 * Untyped supplier that returns the given PurchaseDialog's view lifecycle owner, read each time it
 * is invoked.
 */
package app.editor;

import kotlin.jvm.functions.Function0;

public final class EditorLifecycleOwnerProvider implements Function0 {

    public final PurchaseDialog fragment;

    public EditorLifecycleOwnerProvider(final PurchaseDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.getViewLifecycleOwner();
    }
}
