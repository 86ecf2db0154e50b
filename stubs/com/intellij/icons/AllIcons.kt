// Stand-in for the host platform's icon set: blank placeholders.
package com.intellij.icons

import com.intellij.openapi.util.IconLoader
import javax.swing.Icon

object AllIcons {
  object Gutter {
    @JvmField
    val Web: Icon = IconLoader.getIcon("/gutter/web.svg", AllIcons::class.java)
  }
}
