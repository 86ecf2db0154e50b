// Stand-in for the wire-protocol framework's Serializers: the serializers registered for a protocol's types.
package com.jetbrains.rd.framework

class Serializers(val provider: IMarshallersProvider) {
  private val registered = java.util.concurrent.CopyOnWriteArrayList<String>()

  val registeredTypes: List<String> get() = registered

  fun register(typeName: String) {
    registered.add(typeName)
  }
}
