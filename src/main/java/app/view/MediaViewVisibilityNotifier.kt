/*
 * Checks whether a media view is fully visible and, if so, starts one coroutine for each entry of
 * b. Each coroutine carries the event name "onMediaViewFullyVisible" with that entry's id and
 * value. The check compares two reported areas against the size of qo.d. No state is kept here, so
 * each fully visible report starts a new round of coroutines.
 */
package app.view

import ads_mobile_sdk.qn1
import ads_mobile_sdk.qo3
import ads_mobile_sdk.xk0
import ads_mobile_sdk.yi3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

internal class MediaViewVisibilityNotifier(
    uiScope: CoroutineScope,
    listeners: Map<String, Any?>)
    : xk0(uiScope, listeners), MediaViewListener {

    override suspend fun notifyMediaViewVisible(qo: qo3) {
        val width = qo.d.width()
        val height = qo.d.height()
        // Both visible areas must be reported and cover the full media view size.
        val firstAreaFull = qo.h && qo.g.height() == height && qo.g.width() == width
        val secondAreaFull = qo.j && qo.i.height() == height && qo.i.width() == width
        // Example: a 300x250 view passes only when h and j are both true and both g and i measure
        // exactly 300x250. A 300x249 area or a false flag sends nothing.
        val fullyVisible = firstAreaFull && secondAreaFull
        if (fullyVisible) {
            // The launches are not awaited, so the function returns before any listener coroutine
            // runs.
            b.forEach { (id, listener) ->
                a.launch(
                    EmptyCoroutineContext,
                    block = yi3(qn1("onMediaViewFullyVisible", id, listener, null), null)
                        as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }
}
