// Stand-in for the host platform's composition of data providers: the first that answers wins.
package com.intellij.openapi.actionSystem

object CompositeDataProvider {
  @JvmStatic
  fun compose(first: DataProvider, second: DataProvider): DataProvider = DataProvider { id -> first.getData(id) ?: second.getData(id) }
}
