// Stand-in for the profiler plug-in's call tree builder: stacks (outermost frame first) with a value
// each, merged per thread into one tree whose nodes sum the values of the stacks through them.
package com.intellij.profiler

import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.NativeThread

class DummyCallTreeBuilder<T> {
  private val roots = linkedMapOf<NativeThread, CallTreeNode<T>>()

  fun addStack(thread: NativeThread, stack: List<T>, value: Long) {
    var node = roots.getOrPut(thread) { CallTreeNode(null) }
    node.value += value
    for (element in stack) {
      node = node.child(element)
      node.value += value
    }
  }

  fun isEmpty(): Boolean = roots.isEmpty()

  fun buildCallTree(): Map<NativeThread, CallTreeNode<T>> = roots
}
