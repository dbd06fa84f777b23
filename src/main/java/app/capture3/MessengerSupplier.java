/*
 * Lazy-value supplier that asks its ScreenCaptureService to build a Messenger when invoke is
 * called.
 */
package app.capture3;

import kotlin.jvm.functions.Function0;

public final class MessengerSupplier implements Function0 {
    public final ScreenCaptureService service;

    public MessengerSupplier(ScreenCaptureService service) {
        this.service = service;
    }

    @Override
    public final Object invoke() {
        return ScreenCaptureService.messengerOf(service);
    }
}
