// Stand-in for the Python plug-in's debugger value: a variable of the current frame with its type and shape.
package com.jetbrains.python.debugger

class PyDebugValue(
  val name: String,
  val type: String?,
  val typeQualifier: String?,
  val value: String?,
  val shape: String?,
  val frameAccessor: PyFrameAccessor,
) {
  val evaluationExpression: String get() = name

  override fun toString(): String = "$name: ${typeQualifier?.let { "$it." } ?: ""}$type"
}
