/*
 * Starts a producer coroutine that writes into a new channel, and returns that coroutine as the
 * consumer's ReceiveChannel. awaitClose lets the producer body suspend until the channel is
 * closed, then runs cleanup.
 */
package kotlinx.coroutines.channels

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

public fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: CompletionHandler? = null,
    @BuilderInference block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    val channel = Channel<E>(capacity, onBufferOverflow)
    val newContext = newCoroutineContext(context)
    val coroutine = ProducerCoroutine(newContext, channel)
    // Registered before start, so the handler is in place before block can run.
    if (onCompletion != null) coroutine.invokeOnCompletion(handler = onCompletion)
    // The coroutine is the ProducerScope receiver of block, and it also serves as the returned
    // channel.
    coroutine.start(start, coroutine, block)
    return coroutine
}

public suspend fun ProducerScope<*>.awaitClose(block: () -> Unit) {
    // A nested launch or async has a different Job, so calling from one throws
    // IllegalStateException.
    check(coroutineContext[Job] === this) {
        "awaitClose() can only be invoked from the producer context"
    }
    try {
        // Resumes when the channel is closed; if the coroutine is cancelled first, this throws
        // CancellationException instead.
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose {
                cont.resume(Unit)
            }
        }
    } finally {
        // Runs on both normal close and cancellation.
        block()
    }
}
