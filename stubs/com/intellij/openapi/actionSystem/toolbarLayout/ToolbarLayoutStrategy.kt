// Stand-in for the host platform's toolbar layouts.
package com.intellij.openapi.actionSystem.toolbarLayout

interface ToolbarLayoutStrategy {
  companion object {
    @JvmField
    val NOWRAP_STRATEGY: ToolbarLayoutStrategy = object : ToolbarLayoutStrategy {}
  }
}
