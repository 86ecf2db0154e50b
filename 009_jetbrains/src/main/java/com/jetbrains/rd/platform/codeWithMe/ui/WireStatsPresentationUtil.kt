package com.jetbrains.rd.platform.codeWithMe.ui

/** One line per wire, as the wire describes itself (its name and traffic). */
object WireStatsPresentationUtil {
  fun getWireStatsPresentableText(wires: List<Any>): String =
    if (wires.isEmpty()) "no wires" else wires.joinToString("\n") { it.toString() }
}
