/*
 * Bridges RxJava's Consumer to a Kotlin Function1: each accepted value, with the wrapped function,
 * goes to a static helper on the home activity class.
 */
package markuphome;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Hands a loaded value to a Kotlin function.
 */
public final class ConsumerWrapper implements Consumer {

    public final Function1 function;

    public ConsumerWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        com.melmevan.markup.annotable.activity.MarkupHomeActivity.invokeSubscriber$lambda$7(function, value);
    }
}
