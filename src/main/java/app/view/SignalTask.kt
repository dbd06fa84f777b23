/*
 * Runs a task body inside a signal opened through ji3 and turns any failure into a typed
 * exception. Implementers supply executeBlock and getScope. execute first stores a u73 built from
 * the scope, then runs the block. use closes the signal on every exit, and each exception is
 * passed to signal.b before it is rethrown.
 */
package app.view

import ads_mobile_sdk.cw0
import ads_mobile_sdk.du0
import ads_mobile_sdk.dv0
import ads_mobile_sdk.iu0
import ads_mobile_sdk.ji3
import ads_mobile_sdk.lw0
import ads_mobile_sdk.pu0
import ads_mobile_sdk.u73
import ads_mobile_sdk.wv0
import ads_mobile_sdk.zi3
import kotlinx.coroutines.TimeoutCancellationException

import java.util.concurrent.CancellationException

internal interface SignalTask {

    suspend fun executeBlock(): Any?

    fun getScope(): cw0

    public suspend fun execute(): TaskResult {
        val signal = ji3.a(wv0.CUI_NAME_SIGNAL, oi.p_2.k(), true)
        signal.use {
            try {
                ji3.a().e().t = u73(getScope())
                // The block must return a TaskResult; any other value fails the cast and lands in
                // the catch below.
                val result = executeBlock() as TaskResult

                // A pu0 result is also handed to zi3.a with false before it is returned.
                if (result is pu0) {
                    zi3.a(result, false)
                }
                return result

            } catch (cause: Throwable) {
                signal.b(cause)

                when {
                    // PropagatedException is rethrown as it is, without signal.a.
                    cause is PropagatedException -> throw cause

                    // Only errors other than timeout or cancellation reach signal.a. In the
                    // wrapping below, the timeout case must stay ahead of CancellationException,
                    // which it extends, or timeouts would become du0.
                    cause !is TimeoutCancellationException && cause !is CancellationException -> {
                        signal.a(cause)
                    }
                }
                // Wrap the failure by kind unless it is already a reported type.
                when (cause) {
                    is TimeoutCancellationException -> throw lw0(cause)

                    is CancellationException -> throw du0(cause)

                    is dv0 -> throw cause

                    else -> throw iu0(cause)
                }
            }
        }
    }

}
