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
    fun nonModal(): ModalityState = NON_MODAL

    @JvmStatic
    fun current(): ModalityState = NON_MODAL

    private val NON_MODAL = ModalityState()

    @JvmStatic
    fun any(): ModalityState = ModalityState()
  }

  fun accepts(requestedModality: ModalityState): Boolean = true
}
