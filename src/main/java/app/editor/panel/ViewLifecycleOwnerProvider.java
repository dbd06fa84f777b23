/*
 * Supplies a fragment's view lifecycle owner on demand for lazy view bindings; calling it before
 * the fragment has a view makes getViewLifecycleOwner throw.
 */
package app.editor.panel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

public final class ViewLifecycleOwnerProvider implements Function0<LifecycleOwner> {
    public final Fragment fragment;

    public ViewLifecycleOwnerProvider(Fragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final LifecycleOwner invoke() {
        LifecycleOwner viewLifecycleOwner = this.fragment.getViewLifecycleOwner();
        return viewLifecycleOwner;
    }
}
