// Stand-in for the host platform's tree node: a project's node showing a value.
package com.intellij.ide.util.treeView

import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable

abstract class AbstractTreeNode<T>(val project: Project, val value: T) : Navigatable {
  override fun toString(): String = value.toString()
}
