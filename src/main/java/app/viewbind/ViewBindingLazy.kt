/*
 * Lazily creates a data binding by reflectively calling its class's static inflate method with the
 * host's inflater and view root, then caches it. On first access it gives the binding the
 * lifecycle owner and registers itself as an observer of that owner. On destroy it clears the
 * cache and unregisters, so the next access inflates a fresh binding. Inflation errors are logged
 * and rethrown.
 */
package app.viewbind

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.databinding.ViewDataBinding
import app.util.Log
import kotlin.reflect.KClass
import viewbinding.ViewHost as ViewBindingGetter

class ViewBindingLazy<VB : ViewDataBinding>(
    viewBindingClazz: KClass<VB>,
    viewBindingGetter: ViewBindingGetter,
    lifecycleOwner: Lazy<LifecycleOwner>
) : Lazy<VB>, DefaultLifecycleObserver {

    companion object;

    /**
     * Null until first access and again after onDestroy; isInitialized reports on this field.
     */
    private var binding: VB? = null

    private val viewBindingClass: KClass<VB> = viewBindingClazz
    private val viewBindingGetter: ViewBindingGetter = viewBindingGetter
    private val lifecycleOwner: Lazy<LifecycleOwner> = lifecycleOwner

    // Drops the binding when the owner is destroyed so it is inflated again on next access.
    override fun onDestroy(owner: LifecycleOwner) {
        binding = null
        lifecycleOwner.value.lifecycle.removeObserver(this)
    }

    override val value: VB
        get() {
            val t = binding
            return if (t == null) {
                try {
                    // Lookup needs a public inflate(LayoutInflater, ViewGroup, boolean); a missing
                    // one throws NoSuchMethodException, which the catch logs and rethrows. Passing
                    // false leaves the view unattached to the root.
                    val t = (viewBindingClass.java
                        .getMethod(
                            "inflate",
                            LayoutInflater::class.java,
                            ViewGroup::class.java,
                            java.lang.Boolean.TYPE
                        ).invoke(
                            null,
                            viewBindingGetter.layoutInflater,
                            viewBindingGetter.getViewRoot(),
                            false
                        ))
                    t as VB
                    // The owner Lazy is first read here, not in the constructor.
                    t.setLifecycleOwner(lifecycleOwner.value)
                    binding = t
                    // Re-registered on each inflation because onDestroy removes it.
                    lifecycleOwner.value.lifecycle.addObserver(this)
                    t
                } catch (e: Exception) {
                    Log.errorWithStack("ViewBinder", e, "inflate error")
                    throw e
                }
            } else t
        }

    override fun isInitialized(): Boolean {
        return binding != null
    }
}
