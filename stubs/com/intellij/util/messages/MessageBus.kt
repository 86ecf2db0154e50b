// Stand-in for the host platform's MessageBus: subscribers of a topic get what its publisher sends,
// in the publisher's thread; a connection ends with its disposable.
package com.intellij.util.messages

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.util.Disposer
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

@Service(Service.Level.APP, Service.Level.PROJECT)
class MessageBus {
  internal val subscriptions = CopyOnWriteArrayList<Pair<Topic<*>, Any>>()

  fun connect(parent: Disposable): MessageBusConnection = MessageBusConnection(this).also { Disposer.register(parent, it) }

  fun connect(): MessageBusConnection = MessageBusConnection(this)

  fun <L : Any> syncPublisher(topic: Topic<L>): L = topic.listenerClass.cast(
    Proxy.newProxyInstance(topic.listenerClass.classLoader, arrayOf(topic.listenerClass)) { proxy, method, args ->
      if (method.declaringClass == Any::class.java) return@newProxyInstance when (method.name) {
        "equals" -> proxy === args?.get(0)
        "hashCode" -> System.identityHashCode(proxy)
        else -> "publisher of $topic"
      }
      for ((t, handler) in subscriptions.toList()) {
        if (t !== topic) continue
        try {
          method.invoke(handler, *(args ?: emptyArray()))
        }
        catch (e: InvocationTargetException) {
          throw e.cause ?: e
        }
      }
      null
    })

  fun simpleConnect(): MessageBusConnection = connect()
}
