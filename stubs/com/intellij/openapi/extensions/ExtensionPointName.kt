// Stand-in for the host platform's ExtensionPointName: the extensions the loaded descriptors register
// for one point, created once each (a Kotlin object is taken as it is).
package com.intellij.openapi.extensions

import java.util.concurrent.ConcurrentHashMap

class ExtensionPointName<T : Any>(val name: String) {
  val extensionList: List<T>
    @Suppress("UNCHECKED_CAST")
    get() = launcher.Descriptors.extensions(name).mapNotNull { it.implementation }.map { instance(it) as T }

  fun <V : T> findExtension(instanceOf: Class<V>): V? = extensionList.firstOrNull { instanceOf.isInstance(it) }?.let(instanceOf::cast)

  fun <V : T> findExtensionOrFail(instanceOf: Class<V>): V =
    findExtension(instanceOf) ?: throw IllegalStateException("could not find extension ${instanceOf.name} of $name")

  companion object {
    private val instances = ConcurrentHashMap<String, Any>()

    private fun instance(className: String): Any = instances.computeIfAbsent(className) {
      val cl = Class.forName(className)
      val objectInstance = cl.declaredFields.firstOrNull { it.name == "INSTANCE" && java.lang.reflect.Modifier.isStatic(it.modifiers) }
      if (objectInstance != null) objectInstance.get(null)
      else cl.getDeclaredConstructor().also { it.isAccessible = true }.newInstance()
    }
  }
}
