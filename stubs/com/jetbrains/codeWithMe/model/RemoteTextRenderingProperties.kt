// Stand-in for the protocol's generated model: how the client renders text, and the font metrics it measured.
package com.jetbrains.codeWithMe.model

class RemoteTextRenderingProperties(
  val uiAntialiasing: LxTextAntialiasing,
  val uiFractionalMetrics: Boolean,
  val editorAntialiasing: LxTextAntialiasing,
  val editorFractionalMetrics: Boolean,
  val fontMetrics: List<FontMetrics>
)
