// Stand-in for the host platform's DataProvider: answers data-context lookups by key name.
package com.intellij.openapi.actionSystem

fun interface DataProvider {
  fun getData(dataId: String): Any?
}
