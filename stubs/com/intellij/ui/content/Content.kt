// Stand-in for the host platform's tab of a tool window.
package com.intellij.ui.content

import javax.swing.JComponent

class Content(val component: JComponent, val displayName: String?, val isLockable: Boolean)
