// Stand-in for the Python plug-in's PyError: an error to show the user.
package com.jetbrains.python.errorProcessing

open class PyError(val message: String) {
  override fun toString(): String = message
}
