package app.imageedit;

public final class LongMapper implements reactive.Function {
    public final int code;

    public LongMapper(int code) {
        this.code = code;
    }

    @Override
    public final Object apply(Object obj) {
        return ImageEditActivity.toProgressEvent(this.code, (Long) obj);
    }
}
