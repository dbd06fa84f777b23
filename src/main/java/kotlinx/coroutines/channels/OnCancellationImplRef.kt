/*
 * Wraps a BufferedChannel receiver as a Function3, so its onCancellationImplDoNotCall can serve as
 * a cancellation handler for plain element values. invoke passes the cause, the value and the
 * context straight through.
 */
package kotlinx.coroutines.channels

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReference

/* Bound function reference to BufferedChannel.onCancellationImplDoNotCall */ class OnCancellationImplRef(receiver: Any?) :
    FunctionReference(
        /* arity = */ 3,
        /* receiver = */ receiver,
        /* owner = */  BufferedChannel::class.java,
        /* name = */ "onCancellationImplDoNotCall",
        /* signature = */ "onCancellationImplDoNotCall(Ljava/lang/Throwable;Ljava/lang/Object;Lkotlin/coroutines/CoroutineContext;)V",
        /* flags = */ 0
    ), Function3<Throwable, Any?, CoroutineContext, Unit> {
    override fun invoke(p1: Throwable, p2: Any?, p3: CoroutineContext) {
        onCancellation(p1, p2, p3)
    }

    /**
     * The cast checks only the BufferedChannel class; the element type is not verified.
     */
    @Suppress("UNCHECKED_CAST")
    fun onCancellation(cause: Throwable, value: Any?, context: CoroutineContext) {
        (receiver as BufferedChannel<Any?>).onCancellationImplDoNotCall(cause, value, context)
    }
}
