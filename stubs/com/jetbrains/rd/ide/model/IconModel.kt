// Stand-in for the protocol model of an icon sent to the client (here: its size and the icon's class name).
package com.jetbrains.rd.ide.model

data class IconModel(val name: String, val width: Int, val height: Int)
