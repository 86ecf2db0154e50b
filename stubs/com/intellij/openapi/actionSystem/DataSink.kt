// Stand-in for the host platform's DataSink: where a data provider puts values, at once or computed on request.
package com.intellij.openapi.actionSystem

interface DataSink {
  operator fun <T : Any> set(key: DataKey<T>, data: T?)

  fun <T : Any> lazy(key: DataKey<T>, data: () -> T?)

  /** Marks [key] as answered with nothing, so no later provider fills it. */
  fun <T : Any> lazyNull(key: DataKey<T>)
}
