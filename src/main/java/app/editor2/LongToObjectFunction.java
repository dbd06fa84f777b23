/*
 * RxJava Function that maps each emitted Long, together with the int fixed at construction, to the
 * value returned by ResultHandler.progressOf.
 */
package app.editor2;

import io.reactivex.functions.Function;

public final class LongToObjectFunction implements Function {
    public final int value;

    public LongToObjectFunction(int value) {
        this.value = value;
    }

    @Override
    public final Object apply(Object t) {
        return ResultHandler.progressOf(this.value, (Long) t);
    }
}
