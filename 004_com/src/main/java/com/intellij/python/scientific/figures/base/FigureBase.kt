package com.intellij.python.scientific.figures.base

import com.intellij.ui.tabs.TabInfo

/** A figure in the plots tool window: its tab, whether it is interactive, and the key it can be found by. */
abstract class FigureBase(val tabInfo: TabInfo, val isInteractive: Boolean, val searchKey: Any?) {
  fun hasSearchKey(): Boolean = searchKey != null
}
