/*
 * Keeps a registry from each extension point to its extension classes and hands out instances on
 * request. Classes registered without an owner type get one instance shared by all callers.
 * Classes bound to an owner type get one instance for each matching LifecycleOwner. getExtensions
 * makes any missing instance through the optional factory or the no-argument constructor, then
 * puts an observer on the owner. On ON_DESTROY that observer destroys the owner's instances and
 * calls ExtensionSupport.clear. registerExtension must run before getExtensions, or the point
 * yields null.
 */
package com.bravolia.module.kernel.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import app.core.module.kernel.log.Logger
import app.core.module.kernel.extension.Extension
import app.core.module.kernel.extension.ExtensionManager
import app.core.module.kernel.extension.ExtensionSupport

import java.util.LinkedList

/**
 * 默认的拓展管理器
 */
class DefaultExtensionManager : ExtensionManager {
    companion object {
        private const val TAG = "DefaultExtensionManager"
    }

    /**
     * Maps an extension class name to the owner type given at its first registration that has one;
     * owner types given later for the same class are ignored.
     */
    private val ownerTypes = HashMap<String, Class<out LifecycleOwner>>()
    /**
     * Classes are kept in registration order, and duplicates are kept too: a class registered
     * twice at one point shows up twice in the result, both times as the same cached instance.
     */
    private val extensionsByPoint = HashMap<String, MutableList<Class<out Extension>>>()
    /**
     * Shared instances, keyed by class name, live as long as this manager.
     */
    private val sharedExtensions = HashMap<String, Extension>()
    /**
     * Per-owner instances, keyed by class name; an owner's entry is removed when that owner sends
     * ON_DESTROY.
     */
    private val nodeExtensions = HashMap<LifecycleOwner, MutableMap<String, Extension>>()

    override fun getExtensions(
        point: String,
        owner: LifecycleOwner?,
        factory: Extension.Factory?
    ): List<Extension>? {
        val classList = extensionsByPoint[point]
        // A point that is missing or has no classes gives null, not an empty list; the list can
        // still come back empty when no class fits the owner.
        return if (classList?.isNullOrEmpty() != false) {
            null
        } else {
            LinkedList<Extension>().apply {
                for (clz in classList) {
                    val ownerType = ownerTypes[clz.name]
                    // An owner-bound class is skipped when owner is null or is not an instance of
                    // the registered owner type.
                    val ext = if (ownerType == null) {
                        // ownerType == null 时为共享拓展，需要确保是单例
                        getOrCreateExtension(
                            sharedExtensions,
                            clz,
                            factory
                        )
                    } else if (owner != null && ownerType.isAssignableFrom(owner::class.java)) {
                        // 创建拓展并关联到当前节点
                        getOrCreateExtension(
                            nodeExtensions.getOrPut(owner) { LinkedHashMap() },
                            clz,
                            factory
                        )
                    } else {
                        null
                    }
                    ext?.let {
                        add(it)
                    }
                }
            }.also {
                // 观察生命周期
                if (owner != null) {
                    // The observer is added whenever owner is non-null, even if no owner-bound
                    // instance was created.
                    observeLifecycle(owner)
                }
            }
        }
    }

    override fun registerExtension(
        point: String,
        extension: Class<out Extension>,
        owner: Class<out LifecycleOwner>?
    ) {
        extensionsByPoint.getOrPut(point) { LinkedList() }.add(extension)
        // The first owner type wins: re-registering a class with another owner type does not
        // change its binding.
        if (owner != null && !ownerTypes.containsKey(extension.name)) {
            ownerTypes[extension.name] = owner
        }
    }

    /**
     * Uses the factory first and falls back to reflective construction if the factory is null or
     * returns null; initialize runs before the instance is cached.
     */
    private fun createExtension(
        clz: Class<out Extension>,
        factory: Extension.Factory?
    ): Extension? = (factory?.create(clz) ?: clz.newInstance())?.also {
        it.initialize()
    }

    private fun getOrCreateExtension(
        set: MutableMap<String, Extension>?,
        clz: Class<out Extension>?,
        factory: Extension.Factory?
    ): Extension? {
        // A null map or class gives null without touching the cache.
        if (set == null || clz == null) return null
        //如果已采对应的拓展，将不在重新创建
        var ext = set[clz.name]
        // A creation or initialize failure is logged and caches nothing, so a later call tries
        // again.
        if (ext == null) {
            try {
                ext = createExtension(clz, factory)
                ext?.let { set[clz.name] = it }
            } catch (e: Throwable) {
                Logger.error(TAG, e, "failed to initialize")
            }
        }
        return ext
    }

    private fun observeLifecycle(node: LifecycleOwner) {
        node.lifecycle.addObserver(
            NodeEventObserver(nodeExtensions, node)
        )
    }

    /**
     * 节点生命周期监听器
     */
    private class NodeEventObserver(
        private val nodeExtensionMap: HashMap<LifecycleOwner, MutableMap<String, Extension>>,
        private val node: LifecycleOwner
    ) : LifecycleEventObserver {

        /**
         * Only ON_DESTROY is handled; every other event is ignored.
         */
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    // The owner's map is removed first, then each instance is destroyed in
                    // creation order.
                    nodeExtensionMap.remove(node)?.also {
                        for (ext in it.values) {
                            ext.destroy()
                        }
                        it.clear()
                    }
                    // Runs even when the owner had no stored instances.
                    ExtensionSupport.clear(node)
                }
                else -> {
                }
            }
        }

        /**
         * Equality and hash depend only on the node, so observers made by repeated getExtensions
         * calls for one owner compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as NodeEventObserver
            if (node != other.node) return false
            return true
        }

        override fun hashCode(): Int {
            return node.hashCode()
        }
    }
}
