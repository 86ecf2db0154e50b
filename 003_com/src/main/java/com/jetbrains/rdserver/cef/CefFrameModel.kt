package com.jetbrains.rdserver.cef

import com.jetbrains.rd.ide.model.RdCefFrame
import org.cef.browser.CefFrame

/** The browser frame a protocol frame model describes. */
internal fun RdCefFrame.fromModel(): CefFrame {
  val model = this
  return object : CefFrame {
    override val identifier: String get() = model.identifier
    override val name: String get() = model.name
    override val url: String get() = model.url
  }
}
