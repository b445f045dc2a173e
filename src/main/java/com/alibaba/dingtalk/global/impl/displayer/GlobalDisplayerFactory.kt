/*
 * Keeps one lazily built instance per displayer class, keyed by class name in a concurrent map.
 * getInstance builds it through its no-argument constructor. The release methods call release on
 * cached instances and drop them, so the next lookup builds a fresh one.
 */
package com.alibaba.dingtalk.global.impl.displayer

import java.lang.reflect.Constructor
import java.util.concurrent.ConcurrentHashMap

object GlobalDisplayerFactory {
    private const val TAG = "GlobalDisplayerFactory"
    private val instances: MutableMap<String, Any> = ConcurrentHashMap()

    @Synchronized
    fun <T : AbsGlobalDisplayer<*>> getInstance(serviceType: Class<T>): T? {
        val key: String = serviceType.name
        val instance = instances.getOrPut(key) {
            try {
                // setAccessible lets a private no-argument constructor be used. A class without
                // such a constructor throws, so getInstance returns null and a later call tries
                // again.
                val constructor: Constructor<T> = serviceType.getDeclaredConstructor()
                constructor.setAccessible(true)
                constructor.newInstance()
            } catch (ex: Exception) {
                // Instantiation failed: nothing is cached
                return null
            }
        }

        return serviceType.cast(instance)
    }

    fun releaseAllDisplayer() {
        for (displayer in instances.values) {
            if (displayer is AbsGlobalDisplayer<*>) {
                displayer.release()
            }
        }
        instances.clear()
    }

    @Synchronized
    fun <T : AbsGlobalDisplayer<*>> releaseDisplayer(serviceType: Class<T>) {
        val key: String = serviceType.name
        val instance = instances.remove(key)

        if (instance is AbsGlobalDisplayer<*>) {
            instance.release()
        }
    }
}
