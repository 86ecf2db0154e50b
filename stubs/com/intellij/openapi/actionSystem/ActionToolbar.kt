// Stand-in for the host platform's action toolbar: a panel with a row of buttons, one per action of its group,
// updated and performed in the data context of its target component.
package com.intellij.openapi.actionSystem

import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.toolbarLayout.ToolbarLayoutStrategy
import java.awt.FlowLayout
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JPanel

class ActionToolbar(val place: String, val group: ActionGroup, horizontal: Boolean) : JPanel(FlowLayout(FlowLayout.LEFT, 2, 0)) {
  /** The toolbar is its own component. */
  val component: JPanel get() = this
  var targetComponent: JComponent? = null
  var layoutStrategy: ToolbarLayoutStrategy? = null

  /** The toolbar's actions with their presentations after update, as a click would see them. */
  fun updateActions(): List<Pair<AnAction, Presentation>> {
    component.removeAll()
    val context = DataManager.getDataContext(targetComponent)
    return group.getChildren(null).map { action ->
      val presentation = action.templatePresentation.copy()
      action.update(AnActionEvent(context, presentation))
      if (action is CustomComponentAction) component.add(action.createCustomComponent(presentation, place))
      else if (presentation.isVisible) component.add(JButton(presentation.text ?: action.javaClass.simpleName).apply {
        isEnabled = presentation.isEnabled
        addActionListener { action.actionPerformed(AnActionEvent(context, presentation)) }
      })
      action to presentation
    }
  }

  /** Updates the actions now (the same as [updateActions]). */
  fun updateActionsImmediately() {
    updateActions()
  }

  init {
    component.putClientProperty(ActionToolbar::class.java, this)
  }

  companion object {
    @JvmField
    val DEFAULT_MINIMUM_BUTTON_SIZE: java.awt.Dimension = java.awt.Dimension(22, 22)

    /** The toolbar whose component holds [component], if any. */
    @JvmStatic
    fun findToolbarBy(component: java.awt.Component?): ActionToolbar? =
      generateSequence(component) { it.parent }.filterIsInstance<JComponent>()
        .firstNotNullOfOrNull { it.getClientProperty(ActionToolbar::class.java) as? ActionToolbar }
  }
}
