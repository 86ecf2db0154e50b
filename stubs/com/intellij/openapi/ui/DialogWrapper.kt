// Stand-in for the host platform's DialogWrapper: a modal dialog with its center panel, OK and cancel.
// Nobody is at the screen here, so a dialog answers through answer(): what the system property
// dialog.answer says (ok or cancel, default cancel), unless a subclass knows better.
package com.intellij.openapi.ui

import com.intellij.openapi.project.Project
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

open class DialogWrapper(val project: Project?, var title: String = "") {
  constructor(canBeParent: Boolean) : this(null)

  var isResizable: Boolean = true
  var isOK: Boolean = false
    private set
  val contentPanel: JPanel = JPanel(BorderLayout())

  protected fun init() {
    createCenterPanel()?.let { contentPanel.add(it, BorderLayout.CENTER) }
  }

  protected open fun createCenterPanel(): JComponent? = null

  open fun getPreferredFocusedComponent(): JComponent? = null

  protected open fun answer(): Boolean = System.getProperty("dialog.answer") == "ok"

  protected open fun doOKAction() {
    isOK = true
  }

  /** Presses OK as a user would. */
  fun clickOk() = doOKAction()

  fun pack() {}

  fun show() {
    if (answer()) clickOk()
  }

  fun showAndGet(): Boolean {
    show()
    return isOK
  }

  private var size = java.awt.Dimension(0, 0)
  private val madeRootPane by lazy { javax.swing.JRootPane() }
  private val madeWindow by lazy { javax.swing.JDialog().also { it.contentPane = contentPanel } }

  fun setSize(width: Int, height: Int) {
    size = java.awt.Dimension(width, height)
  }

  fun getRootPane(): javax.swing.JRootPane = madeRootPane

  /** The dialog's window (made when first asked for; needs a display). */
  fun getWindow(): java.awt.Window = madeWindow

  fun getSize(): java.awt.Dimension = size

  var isModal: Boolean = true
    private set

  fun setModal(modal: Boolean) {
    isModal = modal
  }
}
