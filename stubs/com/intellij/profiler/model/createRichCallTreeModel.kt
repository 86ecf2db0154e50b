// Stand-in for the profiler plug-in's model factory over a built call tree.
package com.intellij.profiler.model

fun <T> createRichCallTreeModel(root: CallTreeNode<T>): CallTreeModel<T> = CallTreeModel(root)
