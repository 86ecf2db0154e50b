// Stand-in for the host platform's DataContext: data by key name where an action runs.
package com.intellij.openapi.actionSystem

fun interface DataContext {
  fun getData(dataId: String): Any?
}
