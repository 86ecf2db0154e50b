// Stand-in for the host platform's event of a popup or balloon showing or closing.
package com.intellij.openapi.ui.popup

class LightweightWindowEvent(val balloon: Balloon, val isOk: Boolean = false)
