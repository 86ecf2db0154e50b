// Stand-in for the profiler plug-in's call tree node: an element, the value summed over the stacks
// through it, and its callees in first-seen order.
package com.intellij.profiler.model

class CallTreeNode<T>(val element: T?) {
  var value: Long = 0
  val children: MutableList<CallTreeNode<T>> = mutableListOf()

  fun child(element: T): CallTreeNode<T> = children.firstOrNull { it.element == element } ?: CallTreeNode(element).also { children.add(it) }
}
