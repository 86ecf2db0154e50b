// Stand-in for the host platform's ComboBox.
package com.intellij.openapi.ui

import javax.swing.JComboBox

open class ComboBox<E> : JComboBox<E>()
