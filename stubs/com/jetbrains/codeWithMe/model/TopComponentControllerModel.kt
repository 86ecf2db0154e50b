// Stand-in for the protocol model through which the top component controls the client's dialog.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property

class TopComponentControllerModel {
  val showProject: Property<Boolean> = Property(false)
}
