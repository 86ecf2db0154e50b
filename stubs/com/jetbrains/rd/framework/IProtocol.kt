// Stand-in for the wire-protocol framework's protocol: one connection's endpoint holding its models.
package com.jetbrains.rd.framework

import kotlin.reflect.KClass

interface IProtocol {
  val name: String

  /** The model of type [clazz] on this protocol, made by [create] the first time it is asked for. */
  fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T
}
