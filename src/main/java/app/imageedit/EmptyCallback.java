/*
 * Consent store callback that ignores the result it receives.
 */
package app.imageedit;

import app.syvedex.ConsentManager;

public final class EmptyCallback implements ConsentManager.ConsentGatheringListener {
	@Override
	public void onConsentGatheringComplete(final boolean one) {
	}
}
