// Stand-in for the protocol model of an action's presentation.
package com.jetbrains.rd.ide.model

data class PresentationModel(val text: String?, val enabled: Boolean, val visible: Boolean)
