// Stand-in for the host platform's icon set: blank placeholders.
package com.intellij.icons

import com.intellij.openapi.util.IconLoader
import java.awt.image.BufferedImage
import javax.swing.Icon
import javax.swing.ImageIcon

object AllIcons {
  private fun blank(): Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))

  object General {
    @JvmField val BalloonInformation: Icon = blank()
    @JvmField val ArrowDown: Icon = blank()
    @JvmField val BalloonError: Icon = blank()
    @JvmField val InspectionsOK: Icon = blank()
  }

  object Actions {
    @JvmField val Close: Icon = blank()
    @JvmField val CloseHovered: Icon = blank()
  }

  object Debugger {
    @JvmField val Console: Icon = blank()
  }

  object Gutter {
    @JvmField
    val Web: Icon = IconLoader.getIcon("/gutter/web.svg", AllIcons::class.java)
  }
}
