// Stand-in for the host platform's extension point: the extensions the descriptors register under its name.
package com.intellij.openapi.extensions

import launcher.Descriptors

class ExtensionPointName<T : Any>(val name: String) {
  @Suppress("UNCHECKED_CAST")
  val extensionList: List<T>
    get() = Descriptors.extensions(name).mapNotNull { it.implementation }
      .map { Class.forName(it).getDeclaredConstructor().apply { isAccessible = true }.newInstance() as T }
}
