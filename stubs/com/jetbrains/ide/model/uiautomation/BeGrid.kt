// Stand-in for the protocol model of a grid: a control holding the controls laid out in it.
package com.jetbrains.ide.model.uiautomation

class BeGrid(val orientation: String = "horizontal") : BeControl("grid", orientation)
