// Stand-in for the protocol UI framework's BeControlsAccessibleJPanel: a panel that shows backend-described controls.
package com.jetbrains.rd.ui.bindable.views.utils

import java.awt.LayoutManager
import javax.swing.JPanel

open class BeControlsAccessibleJPanel(layout: LayoutManager? = null) : JPanel(layout)
