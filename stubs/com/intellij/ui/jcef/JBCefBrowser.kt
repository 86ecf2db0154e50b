// Stand-in for the host platform's embedded browser component: only its panel type is used here.
package com.intellij.ui.jcef

import javax.swing.JPanel

open class JBCefBrowser {
  open class MyPanel : JPanel()
}
