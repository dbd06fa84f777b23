package kotlinx.coroutines.channels

import kotlinx.coroutines.runBlocking

/** Attempt to synchronously send an element to a channel while blocking the current thread if the attempt fails
 * due to the channel being full. Otherwise, if the channel was closed, a [ChannelResult] with [Close]
 * error is returned. */
public fun <E> SendChannel<E>.trySendBlocking(element: E): ChannelResult<Unit> {
    // Non-blocking fast path: the thread blocks in runBlocking only when trySend fails.
    val offerResult = trySend(element)
    if (offerResult.isFailure) {
        return runBlocking {
            // A failing send, for example on a closed channel, becomes a closed result instead of
            // throwing.
            return@runBlocking try { send(element); ChannelResult.success(Unit) } catch (e: Throwable) { ChannelResult.closed(e) }
        }
    }
    return ChannelResult.success(Unit)
}
