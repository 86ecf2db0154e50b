package com.intellij.python.pro.icons

import com.intellij.util.ui.EmptyIcon
import javax.swing.Icon

/** Icons of the web frameworks: blank placeholders (no icons came with the code). */
object PythonUltimateIcons {
  object Fastapi {
    @JvmField
    val FastapiLogo: Icon = EmptyIcon.create(16)
  }

  object Flask {
    @JvmField
    val FlaskLogo: Icon = EmptyIcon.create(16)
  }
}
