/*
 * Handler callback that forwards every Message to ScreenCaptureService.dispatchMessage for its
 * service; the returned boolean tells the Handler whether the message was consumed.
 */
package app.capture3;

import android.os.Handler;
import android.os.Message;

public final class ServiceMessageCallback implements Handler.Callback {
    public final ScreenCaptureService service;

    public ServiceMessageCallback(ScreenCaptureService service) {
        this.service = service;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        return ScreenCaptureService.dispatchMessage(service, msg);
    }
}
