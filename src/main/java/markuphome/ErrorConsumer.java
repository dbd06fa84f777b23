/*
 * RxJava error consumer that hands each Throwable, with the wrapped Kotlin function, to a static
 * helper on the home activity class.
 */
package markuphome;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Hands a load error to a Kotlin function.
 */
public final class ErrorConsumer implements Consumer<Throwable> {

    public final Function1 function;

    public ErrorConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Throwable error) {
        com.melmevan.markup.annotable.activity.MarkupHomeActivity.invokeConsumer(function, error);
    }
}
