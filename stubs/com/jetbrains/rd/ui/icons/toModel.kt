// Stand-in for the wire-protocol framework's conversion of an icon into its protocol model.
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

fun Icon.toModel(): IconModel = IconModel(javaClass.simpleName, iconWidth, iconHeight)
