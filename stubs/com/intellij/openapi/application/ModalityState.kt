// Stand-in for the host platform's modality of a UI task.
package com.intellij.openapi.application

import java.awt.Component

class ModalityState private constructor() {
  companion object {
    @JvmStatic
    fun stateForComponent(component: Component): ModalityState = ModalityState()

    @JvmStatic
    fun defaultModalityState(): ModalityState = ModalityState()

    @JvmStatic
    fun any(): ModalityState = ModalityState()
  }
}
