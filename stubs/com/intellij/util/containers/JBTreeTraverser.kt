// Stand-in for the host platform's JBTreeTraverser: walks a tree of nodes from a root.
package com.intellij.util.containers

class JBTreeTraverser<T>(private val root: T, private val children: (T) -> List<T>) {
  fun preOrderDfsTraversal(): JBIterable<T> = JBIterable(Iterable {
    sequence {
      val stack = ArrayDeque(listOf(root))
      while (stack.isNotEmpty()) {
        val node = stack.removeLast()
        yield(node)
        children(node).asReversed().forEach { stack.addLast(it) }
      }
    }.iterator()
  })
}
