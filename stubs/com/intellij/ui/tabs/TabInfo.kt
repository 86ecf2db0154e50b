// Stand-in for the host platform's tab of a tabbed pane: the component it shows.
package com.intellij.ui.tabs

import javax.swing.JComponent

class TabInfo(val component: JComponent?)
