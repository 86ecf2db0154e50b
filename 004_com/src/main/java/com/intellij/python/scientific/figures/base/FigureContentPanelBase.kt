package com.intellij.python.scientific.figures.base

import javax.swing.JPanel

/** The content of a figure tab: an editor over the figure that can be closed and opened again. */
abstract class FigureContentPanelBase : JPanel() {
  /** Whether the editor is closed. */
  var isHidden: Boolean = false
    protected set

  open fun closeEditor() {
    isHidden = true
  }

  open fun reinitEditor() {
    isHidden = false
  }
}
