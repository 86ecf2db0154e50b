// Stand-in for the protocol model answering a group expansion: presentations, groups' children and toolbar groups.
package com.jetbrains.rd.ide.model

data class AsyncActionGroupExpandResponse(
  val actions: List<ActionIdAndPresentationModel>,
  val groups: List<GroupIdAndChildrenModel>,
  val toolbarGroups: List<GroupIdAndChildrenModel>,
)
