/*
 * Wraps a BufferedChannel receiver as a three-argument function, so its
 * onCancellationChannelResultImplDoNotCall can be passed where a Function3 cancellation handler is
 * expected. invoke forwards its arguments in order, and the FunctionReference metadata names the
 * target for reflection and equality.
 */
package kotlinx.coroutines.channels

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReference

/* Bound function reference to BufferedChannel.onCancellationChannelResultImplDoNotCall */ class OnCancellationChannelResultRef(receiver: Any?) :
    FunctionReference(
        /* arity = */ 3,
        /* receiver = */ receiver,
        /* owner = */  BufferedChannel::class.java,
        /* name = */ "onCancellationChannelResultImplDoNotCall",
        /* signature = */ "onCancellationChannelResultImplDoNotCall-5_sEAP8(Ljava/lang/Throwable;Ljava/lang/Object;Lkotlin/coroutines/CoroutineContext;)V",
        /* flags = */ 0
    ), Function3<Throwable, ChannelResult<Any?>, CoroutineContext, Unit> {
    override fun invoke(p1: Throwable, p2: ChannelResult<Any?>, p3: CoroutineContext) {
        onCancellationChannelResult(p1, p2, p3)
    }

    /**
     * Because of erasure, only the BufferedChannel class is checked at runtime; a receiver of
     * another type throws ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    fun onCancellationChannelResult(cause: Throwable, result: ChannelResult<Any?>, context: CoroutineContext) {
        (receiver as BufferedChannel<Any?>).onCancellationChannelResultImplDoNotCall(cause, result, context)
    }
}
