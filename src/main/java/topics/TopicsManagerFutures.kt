/*
 * Exposes TopicsManager.getTopics, a suspend call, to callers that need a ListenableFuture. create
 * returns null when TopicsManager.obtain yields no manager, so callers must null-check before use.
 */
package topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.java.internal.asListenableFuture
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class TopicsManagerFutures {
  abstract fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse>

  private class CommonApiJavaImpl(private val mTopicsManager: TopicsManager) : TopicsManagerFutures() {
    override fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> {
      // Each call launches on Dispatchers.Default in a new CoroutineScope that is tied to no
      // lifecycle. asListenableFuture bridges the resulting Deferred, so failures from getTopics
      // surface through the future.
      return CoroutineScope(Dispatchers.Default).async { mTopicsManager.getTopics(request) }.asListenableFuture()
    }
  }

  companion object {
    @JvmStatic
    fun create(context: Context): TopicsManagerFutures? {
      val topicsManager = TopicsManager.obtain(context)
      // The private implementation is the only concrete subclass built here.
      return if (topicsManager != null) CommonApiJavaImpl(topicsManager) else null
    }
  }
}
