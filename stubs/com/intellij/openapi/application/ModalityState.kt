// Stand-in for the host platform's ModalityState (only its name here).
package com.intellij.openapi.application

class ModalityState private constructor(private val name: String) {
  override fun toString(): String = name
}
