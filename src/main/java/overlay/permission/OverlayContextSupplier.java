package overlay.permission;

import android.content.Context;

import kotlin.jvm.functions.Function0;

// Default permission checker: reports whether the floating window may be shown.
public final class OverlayContextSupplier implements Function0 {

    public final Context context;

    /**
     * Holds the context so each check can read the current overlay permission.
     */
    public OverlayContextSupplier(Context context) {
        this.context = context;
    }

    /**
     * Evaluated on every call, so the answer follows changes made in system settings.
     */
    @Override
    public final Object invoke() {
        return Boolean.valueOf(FloatingViewPermissionKt.isOverlayGranted(this.context));
    }
}
