// Stand-in for the protocol model of a text with styled runs.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeRichText : BeAbstractText("richText") {
  val text: Property<RichTextModel?> = Property(null)
}
