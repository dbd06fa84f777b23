/*
 * RxJava mapping function that turns each Long into a progress event through
 * ImageEditActivity.toProgressEvent, tagged with the fixed code.
 */
package app.imageedit;

import io.reactivex.functions.Function;

public final class LongMapper implements Function {
    public final int code;

    public LongMapper(int code) {
        this.code = code;
    }

    @Override
    public final Object apply(Object obj) {
        return ImageEditActivity.toProgressEvent(this.code, (Long) obj);
    }
}
