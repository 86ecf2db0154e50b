// Stand-in for the wire-protocol framework's Protocol: holds one model instance per model class.
package com.jetbrains.rd.framework

import kotlin.reflect.KClass

open class Protocol(override val name: String) : IProtocol {
  private val extensions = HashMap<KClass<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T =
    synchronized(extensions) { extensions.getOrPut(clazz, create) as T }
}
