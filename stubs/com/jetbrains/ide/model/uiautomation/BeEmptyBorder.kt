// Stand-in for the protocol model of an empty border.
package com.jetbrains.ide.model.uiautomation

class BeEmptyBorder {
  override fun toString(): String = "empty border"
}
