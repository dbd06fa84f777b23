package app.imageedit;

import ji.a_2;

/**
 * c returns the result of showFloatingPermissionErrorFor for the held activity.
 */
public final class PermissionErrorSupplier implements a_2 {
    public final BaseActionActivity owner;

    public PermissionErrorSupplier(BaseActionActivity baseActionActivity) {
        this.owner = baseActionActivity;
    }

    @Override
    public final Object c() {
        return BaseActionActivity.showFloatingPermissionErrorFor(this.owner);
    }
}
