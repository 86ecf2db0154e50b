// Stand-in for the Python plug-in's model hub icons: blank placeholders.
package com.intellij.python.community.impl.huggingFace

import java.awt.image.BufferedImage
import javax.swing.Icon
import javax.swing.ImageIcon

object PythonCommunityImplHuggingFaceIcons {
  @JvmField
  val ToolWindowHuggingFace: Icon = ImageIcon(BufferedImage(13, 13, BufferedImage.TYPE_INT_ARGB))
}
