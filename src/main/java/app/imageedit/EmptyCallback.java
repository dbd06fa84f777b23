/*
 * Consent store callback that ignores the result it receives.
 */
package app.imageedit;

import consent.ConsentStore;

public final class EmptyCallback implements ConsentStore.Callback {
	@Override
	public void onResult(final boolean one) {
	}
}
