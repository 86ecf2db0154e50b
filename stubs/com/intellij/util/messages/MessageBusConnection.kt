// Stand-in for the host platform's MessageBusConnection: the subscriptions made through it end on disconnect.
package com.intellij.util.messages

import com.intellij.openapi.Disposable

class MessageBusConnection internal constructor(private val bus: MessageBus) : Disposable {
  private val own = mutableListOf<Pair<Topic<*>, Any>>()

  fun <L : Any> subscribe(topic: Topic<L>, handler: L) {
    val entry = topic to handler
    synchronized(own) { own.add(entry) }
    bus.subscriptions.add(entry)
  }

  fun disconnect() {
    synchronized(own) {
      bus.subscriptions.removeAll(own.toSet())
      own.clear()
    }
  }

  override fun dispose() = disconnect()
}
