// Stand-in for the protocol model of the component at the top of a client's settings dialog.
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.reactive.Property

class TopComponentModel {
  val topComponentControllerModel: Property<TopComponentControllerModel?> = Property(null)
  val topComponent: Property<BeControl?> = Property(null)
}
