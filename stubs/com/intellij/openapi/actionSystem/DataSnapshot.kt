// Stand-in for the host platform's DataSnapshot: the data already known where an action runs.
package com.intellij.openapi.actionSystem

interface DataSnapshot {
  operator fun <T : Any> get(key: DataKey<T>): T?
}
