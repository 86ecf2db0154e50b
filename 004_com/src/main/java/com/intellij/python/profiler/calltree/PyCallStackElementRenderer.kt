package com.intellij.python.profiler.calltree

import com.intellij.profiler.api.CallStackElementRenderer

/** Shows a frame as `name (file:line)`, or the name alone for the placeholder frames. */
class PyCallStackElementRenderer : CallStackElementRenderer<PyCallStackElement> {
  override fun render(element: PyCallStackElement): String {
    val file = element.path?.toString()?.takeIf { it != "~" } ?: return element.name
    return "${element.name} ($file:${element.line})"
  }
}
