// Stand-in for the host platform's scaled dimension (unscaled here).
package com.intellij.util.ui

import java.awt.Dimension

class JBDimension(width: Int, height: Int) : Dimension(width, height)
