package app.imageedit;

public final class FinishSupplier implements functions.Supplier {
    public final BaseActionActivity host;

    public FinishSupplier(BaseActionActivity host) {
        this.host = host;
    }

    @Override
    public final Object get() {
        return BaseActionActivity.closeWithoutResultFor(this.host);
    }
}
