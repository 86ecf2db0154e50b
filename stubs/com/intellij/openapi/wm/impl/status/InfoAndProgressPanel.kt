// Stand-in for the host platform's status bar progress panel: only the client property that marks its fake balloon.
package com.intellij.openapi.wm.impl.status

object InfoAndProgressPanel {
  const val FAKE_BALLOON = "InfoAndProgressPanel.fakeBalloon"
}
