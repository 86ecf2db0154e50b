// Stand-in for the host platform's popup title button.
package com.intellij.openapi.ui.popup

import javax.swing.Icon

class IconButton(val tooltip: String, val icon: Icon, val hoveredIcon: Icon)
