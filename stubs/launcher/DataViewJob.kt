// Stand-in for the host's debugger data viewer: opens the viewer panel on a variable of a script's
// frame (python3 paused at its end), prints the table it shows, then performs the given actions by id
// (or types into its fields) the way its toolbar would, printing what the viewer shows after each.
//   dataview <script.py> <variable> [<action id> | slice=<expression> | format=<format> ...]
package launcher

import com.intellij.database.datagrid.GridPanel
import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.help.HelpManager
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.util.Disposer
import com.intellij.python.scientific.powerfuldataviewer.DataViewerNotificationGroup
import com.intellij.python.scientific.powerfuldataviewer.PowerfulPyDataViewerPanel
import com.intellij.ui.EditorTextField
import com.jetbrains.python.debugger.PyScriptFrameAccessor
import com.jetbrains.python.debugger.containerview.TextFieldCommandSource
import java.awt.Component
import java.awt.Container
import javax.swing.JScrollPane
import javax.swing.JTable

object DataViewJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.size >= 2) { "dataview <script.py> <variable> [<action id> | slice=<expression> | format=<format> ...]" }
    val accessor = PyScriptFrameAccessor(project, project.dir.resolve(args[0]))
    val value = accessor.evaluate(args[1], false, true)
    val panel = PowerfulPyDataViewerPanel(project, accessor)
    Disposer.register(project, panel)
    val lines = mutableListOf<String>()
    panel.apply(value, false, null)
    lines.addAll(state(panel))
    for (step in args.drop(2)) {
      when {
        step.startsWith("slice=") -> {
          when (val field = components(panel).first { it.isShowingIn(panel) && (it is EditorTextField || it.name == "slicing") }) {
            is EditorTextField -> field.text = step.removePrefix("slice=")
            is javax.swing.JTextField -> field.text = step.removePrefix("slice=")
          }
          panel.onEnterPressed(TextFieldCommandSource.SLICING)
          lines.add("> sliced ${step.removePrefix("slice=")}")
        }
        step.startsWith("format=") -> {
          panel.createFormattingPopUp().content.let { popup -> components(popup).filterIsInstance<javax.swing.JTextField>().first().text = step.removePrefix("format=") }
          panel.onEnterPressed(TextFieldCommandSource.FORMATTING)
          lines.add("> formatted ${step.removePrefix("format=")}")
        }
        else -> {
          val action = ActionManager.getInstance().getAction(step) ?: throw IllegalArgumentException("no action $step")
          val context = DataManager.getDataContext(panel.tablePanel)
          val dataContext = DataProvider { id -> if (id == CommonDataKeys.PROJECT.name) project else context.getData(id) }
          val presentation = action.templatePresentation.copy()
          val event = AnActionEvent(dataContext, presentation)
          action.update(event)
          if (!presentation.isEnabledAndVisible) {
            lines.add("> $step: not available here")
            continue
          }
          action.actionPerformed(event)
          lines.add("> $step")
        }
      }
      lines.addAll(state(panel))
    }
    return lines
  }

  private fun Component.isShowingIn(root: Component): Boolean = generateSequence(this) { if (it === root) null else it.parent }.all { it.isVisible }

  private fun components(root: Component): Sequence<Component> = sequence {
    yield(root)
    if (root is Container) root.components.forEach { yieldAll(components(it)) }
  }

  private fun state(panel: PowerfulPyDataViewerPanel): List<String> {
    val center = panel.tablePanel.components.lastOrNull()
    val mode = when (center) {
      is GridPanel -> "new table"
      is JScrollPane -> "old table"
      else -> "empty"
    }
    val table = center?.let { components(it).filterIsInstance<JTable>().firstOrNull() }
    val lines = mutableListOf("  $mode, slicing panel shown: ${panel.slicingTextFieldAndSlicingToolbarPanel?.isVisible}" +
                              " (default for new viewers: ${PowerfulPyDataViewerPanel.isNewSlicingPanelShown}), slice '${panel.slicing}', format '${panel.format}'")
    if (table != null) {
      lines.add("  " + (0 until table.columnCount).joinToString(" | ") { table.getColumnName(it).replace("\n", "/") })
      for (row in 0 until table.rowCount) lines.add("  " + (0 until table.columnCount).joinToString(" | ") { "${table.getValueAt(row, it)}" })
    }
    panel.errorLabel.text.takeIf { !it.isNullOrEmpty() }?.let { lines.add("  error: $it") }
    Balloon.lastShown?.let { lines.add("  balloon: ${it.text}"); Balloon.lastShown = null }
    HelpManager.getInstance().shownTopics.let { if (it.isNotEmpty()) lines.add("  help: ${it.joinToString()}"); it.clear() }
    DialogBuilder.lastShown?.let { lines.add("  dialog: ${it.dialogTitle}"); DialogBuilder.lastShown = null }
    DataViewerNotificationGroup.getInstance().lastNotification?.let { lines.add("  notification: $it") }
    FileEditorManager.getInstance(panel.project).openFiles.forEach { lines.add("  open tab: ${it.getName()}") }
    return lines
  }
}
