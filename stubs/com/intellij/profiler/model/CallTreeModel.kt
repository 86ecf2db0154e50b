// Stand-in for the profiler plug-in's call tree model shown in a tab.
package com.intellij.profiler.model

class CallTreeModel<T>(val root: CallTreeNode<T>)
