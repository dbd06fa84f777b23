package app.imageedit;

public final class ToggleOverlaySupplier implements functions.Supplier {
    public final BaseActionActivity host;
    public final boolean enable;

    public ToggleOverlaySupplier(BaseActionActivity host, boolean enable) {
        this.host = host;
        this.enable = enable;
    }

    @Override
    public final Object get() {
        return BaseActionActivity.checkOverlayPermissionFor(this.host, this.enable);
    }
}
