package com.jetbrains.rdserver.core

import com.intellij.openapi.Disposable

/** The per-client services of a session: each made on first request, its constructor handed the session. */
internal class SessionServices(private val session: Any) {
  private val services = LinkedHashMap<Class<*>, Any>()

  fun <T : Any> get(serviceClass: Class<T>): T = synchronized(services) {
    serviceClass.cast(services.getOrPut(serviceClass) {
      val constructor = serviceClass.declaredConstructors.first { c ->
        c.parameterTypes.all { it.isAssignableFrom(session.javaClass) }
      }
      constructor.isAccessible = true
      constructor.newInstance(*Array(constructor.parameterCount) { session })
    })
  }

  fun dispose() {
    val toDispose = synchronized(services) { services.values.toList().also { services.clear() } }
    toDispose.filterIsInstance<Disposable>().forEach { it.dispose() }
  }
}
