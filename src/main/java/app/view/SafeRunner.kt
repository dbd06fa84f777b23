/*
 * Both overloads share one catch path: the exception and label are passed to a on this object cast
 * to ci3, and the caller gets null. The suspend overload rethrows cancellation instead.
 */
package app.view

import ads_mobile_sdk.ci3
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs a block and reports any exception under the given label instead of throwing it.
 */
interface SafeRunner {
    suspend fun <T> runSafely(label: String, block: suspend () -> T): T? {
        return try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            (this as ci3).a(label, e)
            // Null also comes back when block itself returns null, so callers cannot tell the two
            // cases apart.
            null
        }
    }

    fun <T> runSafely(label: String, block: () -> T): T? {
        return try {
            block()
        } catch (e: Exception) {
            (this as ci3).a(label, e)
            null
        }
    }
}
