package com.jetbrains.thinclient.lux.swing

import java.awt.BorderLayout
import javax.swing.JPanel

/** The client's panel that shows a component painted from the host's lux stream. */
open class LuxFrontendPanel : JPanel(BorderLayout())
