// Stand-in for the protocol model of a tree grid: lines under a root that is not shown.
package com.jetbrains.ide.model.uiautomation

class BeTreeGrid : BeControl("tree grid") {
  val fakeRoot: BeTreeGridLine = BeTreeGridLine()
  val configuration: BeTreeGridConfiguration = BeTreeGridConfiguration()

  init {
    children.add(fakeRoot)
  }
}
