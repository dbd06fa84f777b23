package app.imageedit;

import ji.a_2;

/**
 * c returns whatever openOverlaySettingsFor returns for the held activity.
 */
public final class ValueSupplier implements a_2 {
    public final BaseActionActivity owner;

    public ValueSupplier(BaseActionActivity baseActionActivity) {
        this.owner = baseActionActivity;
    }

    @Override
    public final Object c() {
        return BaseActionActivity.openOverlaySettingsFor(this.owner);
    }
}
