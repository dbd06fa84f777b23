package sticker;

import function.Supplier;

/**
 * Fetches the fragment's view lifecycle owner on each get call.
 */
public final class ViewLifecycleOwnerSupplier implements Supplier {

    public final TextInputDialogFragment fragment;

    public ViewLifecycleOwnerSupplier(TextInputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object get() {
        return fragment.getViewLifecycleOwner();
    }
}
