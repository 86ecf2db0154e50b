// Stand-in for the host opening a tool window: creates it through its registered factory and prints
// its title, availability, and what each tab shows (labels and table rows).
//   toolwindow <id>
package launcher

import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.ToolWindowImpl
import com.intellij.openapi.wm.ToolWindowFactory
import kotlinx.coroutines.runBlocking
import java.awt.Component
import java.awt.Container
import javax.swing.JLabel
import javax.swing.JTable

object ToolWindowJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.size == 1) { "toolwindow <id>" }
    val extension = Descriptors.extensions("com.intellij.toolWindow").firstOrNull { it.attributes["id"] == args[0] }
                    ?: throw IllegalArgumentException("no tool window ${args[0]}")
    val factory = Class.forName(extension.attributes.getValue("factoryClass")).getConstructor().newInstance() as ToolWindowFactory
    val lines = mutableListOf<String>()
    val applicable = runBlocking { factory.isApplicableAsync(project) }
    lines.add("applicable: $applicable, available at start: ${factory.shouldBeAvailable(project)}")
    if (!applicable) return lines
    val toolWindow = ToolWindowImpl(project, args[0])
    Disposer.register(project, toolWindow.disposable)
    factory.init(toolWindow)
    factory.createToolWindowContent(project, toolWindow)
    lines.add("title: ${toolWindow.stripeTitle}, icon: ${toolWindow.icon?.let { "${it.iconWidth}x${it.iconHeight}" }}")
    for (content in toolWindow.contentManager.contents) {
      lines.add("tab: ${content.displayName ?: "(unnamed)"} ${content.component.javaClass.simpleName}")
      walk(content.component, lines)
    }
    Disposer.dispose(toolWindow.disposable)
    return lines
  }

  private fun walk(component: Component, lines: MutableList<String>) {
    when (component) {
      is JLabel -> if (!component.text.isNullOrBlank()) lines.add("  label: ${component.text}")
      is JTable -> {
        lines.add("  table: " + (0 until component.columnCount).joinToString(" | ") { component.getColumnName(it) })
        for (row in 0 until component.rowCount) lines.add("  " + (0 until component.columnCount).joinToString(" | ") { "${component.getValueAt(row, it)}" })
      }
    }
    if (component is Container) component.components.forEach { walk(it, lines) }
  }
}
