/*
 * Supplies a view binding lazily: the first read of value inflates it with the host's inflater and
 * root, sets the lifecycle owner, caches it and registers itself as an observer. onDestroy clears
 * the cache and unregisters, so a later read inflates a fresh binding and registers again.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.databinding.ViewDataBinding
import app.util.Log
import kotlin.reflect.KClass

/**
 * Inflates [VB] on first access and drops it when the lifecycle owner is destroyed.
 */
class LazyViewBinding<VB : ViewDataBinding>(
    private val viewBindingClazz: KClass<VB>,
    private val viewBindingGetter: ViewHost,
    private val lifecycleOwner: Lazy<LifecycleOwner>
) : Lazy<VB>, DefaultLifecycleObserver {

    /**
     * Null means not yet inflated or already cleared by onDestroy; isInitialized reads only this.
     */
    private var viewBinding: VB? = null

    override fun isInitialized(): Boolean = viewBinding != null

    override val value: VB
        get() {
            val current = viewBinding
            if (current != null) {
                return current
            }

            try {
                val result = viewBindingClazz.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.java
                ).invoke(null, viewBindingGetter.layoutInflater, viewBindingGetter.viewRoot, false) as VB
                // The lifecycle owner must already be available at first access, since its lazy
                // value is read here.
                result.setLifecycleOwner(lifecycleOwner.value)
                viewBinding = result
                lifecycleOwner.value.lifecycle.addObserver(this)
                return result
            } catch (e: Exception) {
                // Failures are logged and rethrown, so nothing is cached and the next access tries
                // again.
                Log.errorWithStack("ViewBinder", e, "inflate error")
                throw e
            }
        }

    override fun onDestroy(owner: LifecycleOwner) {
        viewBinding = null
        lifecycleOwner.value.lifecycle.removeObserver(this)
    }

    companion object
}
