// Stand-in for the host platform's factory of tool window tabs.
package com.intellij.ui.content

import javax.swing.JComponent

class ContentFactory {
  fun createContent(component: JComponent, displayName: String?, isLockable: Boolean): Content = Content(component, displayName, isLockable)
}
