// Stand-in for the protocol model of a popup place given as a point in a component the client knows.
package com.jetbrains.rd.ide.model

data class BePopupPositionPointContext(val componentId: String, val x: Int, val y: Int, val preferred: BePopupPosition?) : BePopupPositionContext()
