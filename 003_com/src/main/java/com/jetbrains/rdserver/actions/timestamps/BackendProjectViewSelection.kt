package com.jetbrains.rdserver.actions.timestamps

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.client.ClientProjectSession

/** The project view nodes a client had selected when it asked for an action, as of [timestamp]. */
class BackendProjectViewSelection(private val nodes: List<AbstractTreeNode<*>>, val timestamp: Long = System.currentTimeMillis()) {
  /** The selected nodes, for a session of the same project only. */
  fun getNodes(session: ClientProjectSession): List<AbstractTreeNode<*>> =
    nodes.filter { it.project === session.project }
}
