/*
 * Copies a figure's interactive flag and search key and keeps its tab's content panel, so the
 * panel's editor can be checked, closed or rebuilt later.
 */
package com.intellij.python.scientific.figures

import com.intellij.python.scientific.figures.base.FigureBase
import com.intellij.python.scientific.figures.base.FigureContentPanelBase

class PyPlotInfo (figure: FigureBase) {
  val isInteractive: Boolean = figure.isInteractive
  val searchKey: Any? = if (figure.hasSearchKey()) figure.searchKey else null
  var wasSelected = false

  /**
   * Null when the tab's component is not a FigureContentPanelBase; then isEditorHidden gives false
   * and the other two calls do nothing.
   */
  private var component: FigureContentPanelBase? =
    figure.tabInfo.component as? FigureContentPanelBase

  fun isEditorHidden(): Boolean {
    return component?.isHidden ?: false
  }

  fun disposeComponent() {
    component?.closeEditor()
  }

  fun reinitComponent() {
    component?.reinitEditor()
  }
}
