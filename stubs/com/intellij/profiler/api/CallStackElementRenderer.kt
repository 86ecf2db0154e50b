// Stand-in for the profiler plug-in's renderer of call stack elements in the call tree.
package com.intellij.profiler.api

interface CallStackElementRenderer<T : BaseCallStackElement> {
  fun render(element: T): String
}
