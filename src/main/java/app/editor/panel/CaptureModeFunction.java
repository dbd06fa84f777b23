/*
 * Wraps MainPageFragment.selectCaptureMode as a Kotlin one-argument function, so
 * CaptureModeController can call it with a Boolean. invoke unboxes the value and passes it through
 * access$selectCaptureMode to the receiver fragment, then returns Unit.
 */
package app.editor.panel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

// Function reference to MainPageFragment.selectCaptureMode(boolean).
public final class CaptureModeFunction extends FunctionReferenceImpl implements Function1 {
    public CaptureModeFunction(Object receiver) {
        super(1, receiver, MainPageFragment.class, "selectCaptureMode", "selectCaptureMode(Z)V", 0);
    }

    public final void selectCaptureMode2(boolean enabled) {
        MainPageFragment.access$selectCaptureMode((MainPageFragment) this.receiver, enabled);
    }

    @Override
    public Object invoke(Object value) {
        this.selectCaptureMode2((Boolean) value);
        return Unit.INSTANCE;
    }
}
