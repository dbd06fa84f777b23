package app.editor;

import ji.a_2;

/**
 * Returns MainFragment.overlaySettingsFailed() on every call to c and keeps no state.
 */
public final /* synthetic */ class SupplierAdapter implements a_2 {
    @Override
    public final Object c() {
        return MainFragment.overlaySettingsFailed();
    }
}
