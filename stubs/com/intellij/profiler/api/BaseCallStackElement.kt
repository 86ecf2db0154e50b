// Stand-in for the profiler plug-in's call stack element: one frame of a sampled stack.
package com.intellij.profiler.api

abstract class BaseCallStackElement {
  abstract fun fullName(): String
}
