/*
 * Supplies a fragment's view lifecycle owner on demand, so a lazy binding reads it only after the
 * view exists; AndroidX throws if it is asked earlier.
 */
package app.editor;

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
		LifecycleOwner value = fragment.getViewLifecycleOwner();
		return value;
	}
}
