// Stand-in for the host platform's text field, with a text shown while it is empty.
package com.intellij.ui.components

import javax.swing.JTextField

open class JBTextField : JTextField {
  constructor() : super()
  constructor(columns: Int) : super(columns)
  constructor(text: String?) : super(text)

  private val emptyText = StatusText()

  fun getEmptyText(): StatusText = emptyText

  /** The text shown while the field is empty. */
  class StatusText {
    var text: String = ""
      private set

    fun setText(text: String): StatusText {
      this.text = text
      return this
    }
  }
}
