// Stand-in for the data grid plug-in's helpers: an error shown as a balloon.
package com.intellij.database.datagrid

import com.intellij.database.connection.throwable.info.SimpleErrorInfo
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.ui.awt.RelativePoint
import java.awt.Point
import javax.swing.JComponent

object GridUtil {
  @JvmStatic
  fun showErrorBalloon(errorInfo: SimpleErrorInfo, component: JComponent, point: Point) {
    Balloon(errorInfo.message).show(RelativePoint(component, point), Balloon.Position.below)
  }
}
