/*
 * Puts an ad's media view ad.m into a new vw2 container and returns both the ad and the container
 * in a ValueResult. The container is built inline when the caller is already on the main thread.
 * Otherwise the work switches to the coroutine context taken from gu0.
 */
package app.view

import ads_mobile_sdk.db0
import ads_mobile_sdk.el_2
import ads_mobile_sdk.gu0
import ads_mobile_sdk.od1
import ads_mobile_sdk.vw2
import ads_mobile_sdk.wb1

import android.content.Context
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import result.ValueResult

internal class MediaViewFactory {

    suspend fun createMediaView(ad: od1): ValueResult {
        // The context is looked up on every call, even when the main-thread branch never uses it.
        val uiContext = (gu0.a() as db0).w.get() as CoroutineContext

        // The view is built directly on the main thread, otherwise on the UI context.
        val view = if (Looper.getMainLooper() == Looper.myLooper()) {
            val options = ad.l()
            val context: Context = ad.m.context
            vw2(context, options).also { it.addView(ad.m) }
        } else {
            // withContext suspends until wb1 yields the view, so both branches finish with a vw2.
            withContext(uiContext, wb1(ad, null) as suspend CoroutineScope.() -> vw2)
        }

        return ValueResult(el_2(ad, view))
    }
}
