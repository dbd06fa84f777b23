/*
 * Lazily inflates a data-binding class by reflection, calling its static inflate(LayoutInflater,
 * ViewGroup, Boolean) with the getter's inflater and container and false for attaching. It then
 * sets the binding's lifecycle owner and caches the result. It also observes that owner; on
 * onDestroy the cache is dropped, and the next read of value inflates a fresh binding.
 */
package com.bravolia.module.kernel.viewbind

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.core.module.kernel.log.Logger
import app.core.module.kernel.binding.ViewBindingGetter

import kotlin.reflect.KClass

class ViewBindingLazy<VB : ViewDataBinding>(
    private val viewBindingClazz: KClass<VB>,
    private val viewBindingGetter: ViewBindingGetter,
    private val lifecycleOwner: Lazy<LifecycleOwner>
) : Lazy<VB>, DefaultLifecycleObserver {

    companion object {
        private const val TAG = "ViewBinder"
    }

    /**
     * Null before the first read and after onDestroy; isInitialized reports exactly this.
     */
    private var binding: VB? = null

    override val value: VB
        get() {
            var result = binding
            if (result == null) {
                result = try {
                    // Throws if the class has no matching static inflate method; the error is
                    // logged and rethrown to the caller.
                    val inflated = viewBindingClazz.java.getMethod(
                        "inflate",
                        LayoutInflater::class.java,
                        ViewGroup::class.java,
                        Boolean::class.java
                    ).invoke(
                        null,
                        viewBindingGetter.layoutInflater,
                        viewBindingGetter.container,
                        false
                    ) as VB
                    // bind lifecycle owner to viewBinding
                    inflated.lifecycleOwner = lifecycleOwner.value
                    // Cached before observing, so a later onDestroy call always finds the binding
                    // to clear.
                    binding = inflated
                    // observe lifecycle event
                    lifecycleOwner.value.lifecycle.addObserver(this)
                    inflated
                } catch (e: Exception) {
                    Logger.error(TAG, e, "inflate error")
                    throw e
                }
            }
            return result
        }

    override fun isInitialized(): Boolean = binding != null

    override fun onDestroy(owner: LifecycleOwner) {
        // Clearing the cache makes the next read inflate again and register this observer anew.
        binding = null
        // Removing itself keeps a later inflation from adding this observer a second time.
        lifecycleOwner.value.lifecycle.removeObserver(this)
    }
}
