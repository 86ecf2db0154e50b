// Stand-in for the data grid plug-in's grid panel: a top component (toolbar) over the grid's view.
package com.intellij.database.datagrid

import java.awt.BorderLayout
import java.awt.Component
import javax.swing.JPanel

class GridPanel(center: Component) : JPanel(BorderLayout()) {
  init {
    add(center, BorderLayout.CENTER)
  }

  var topComponent: Component? = null
    set(value) {
      field?.let { remove(it) }
      field = value
      value?.let { add(it, BorderLayout.NORTH) }
    }
}
