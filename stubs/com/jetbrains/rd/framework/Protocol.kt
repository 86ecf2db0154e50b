// Stand-in for the wire-protocol framework's Protocol: holds one model instance per model class.
package com.jetbrains.rd.framework

import kotlin.reflect.KClass

open class Protocol(override val name: String) : IProtocol {
  /** The serializers, ids, scheduler, wire and lifetime of a protocol over a real wire; null for a plain model holder. */
  var serializers: Serializers = Serializers(object : IMarshallersProvider {})
    private set
  var identity: Identities? = null
    private set
  var scheduler: com.jetbrains.rd.util.reactive.IScheduler? = null
    private set
  var wire: IWire? = null
    private set
  var lifetime: com.jetbrains.rd.util.lifetime.Lifetime = com.jetbrains.rd.util.lifetime.Lifetime.Eternal
    private set

  constructor(name: String, serializers: Serializers, identity: Identities, scheduler: com.jetbrains.rd.util.reactive.IScheduler,
              wire: IWire, lifetime: com.jetbrains.rd.util.lifetime.Lifetime) : this(name) {
    this.serializers = serializers
    this.identity = identity
    this.scheduler = scheduler
    this.wire = wire
    this.lifetime = lifetime
  }

  private val extensions = HashMap<KClass<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T =
    synchronized(extensions) { extensions.getOrPut(clazz, create) as T }
}
