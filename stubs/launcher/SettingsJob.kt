// Stand-in for the host's settings dialog: opens a registered settings page, shows its fields, types
// the given changes, applies them, and opens the page again to show what it now holds.
//   settings <configurable id> [<check box text or field label>=<value> ...]
package launcher

import com.intellij.openapi.options.BoundSearchableConfigurable
import java.awt.Component
import java.awt.Container
import javax.swing.AbstractButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.text.JTextComponent

object SettingsJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.isNotEmpty()) { "settings <configurable id> [<label>=<value> ...]" }
    val extension = (Descriptors.extensions("com.intellij.applicationConfigurable") + Descriptors.extensions("com.intellij.projectConfigurable"))
                      .firstOrNull { it.attributes["id"] == args[0] } ?: throw IllegalArgumentException("no settings page ${args[0]}")
    val className = extension.attributes["instance"] ?: extension.attributes.getValue("provider")
    fun open(): Pair<BoundSearchableConfigurable, JComponent> {
      val configurable = project.create(Class.forName(className)) as BoundSearchableConfigurable
      val component = configurable.createComponent()
      configurable.reset()
      return configurable to component
    }
    val lines = mutableListOf<String>()
    val (page, component) = open()
    lines.add("opened ${page.displayName}:")
    lines.addAll(show(component))
    if (args.size > 1) {
      for (change in args.drop(1)) {
        val label = change.substringBefore('=')
        val value = change.substringAfter('=')
        val field = fields(component).firstOrNull { it.first == label }?.second ?: throw IllegalArgumentException("no field $label")
        when (field) {
          is AbstractButton -> field.isSelected = value.toBooleanStrict()
          is JTextComponent -> field.text = value
        }
        lines.add("set $label to '$value'")
      }
      lines.add("modified: " + try { page.isModified() } catch (e: RuntimeException) { "can't tell ($e)" })
      try {
        page.apply()
        lines.add("applied")
      }
      catch (e: RuntimeException) {
        lines.add("apply failed: $e")
      }
      val (_, again) = open()
      lines.add("reopened:")
      lines.addAll(show(again))
    }
    return lines
  }

  /** The page's fields by their check box text or the label in front of them. */
  private fun fields(component: Component): List<Pair<String, JComponent>> {
    val result = mutableListOf<Pair<String, JComponent>>()
    fun walk(c: Component) {
      if (c is JPanel && c.components.any { it is AbstractButton || it is JTextComponent }) {
        var label: String? = null
        for (child in c.components) {
          when (child) {
            is JLabel -> label = child.text
            is AbstractButton -> result.add((child.text ?: "") to child)
            is JTextComponent -> result.add((label ?: "") to child)
          }
        }
      }
      else if (c is Container) c.components.forEach(::walk)
    }
    walk(component)
    return result
  }

  private fun show(component: Component): List<String> = fields(component).map { (label, field) ->
    val enabled = if (field.isEnabled) "" else " (disabled)"
    when (field) {
      is AbstractButton -> "  [${if (field.isSelected) "x" else " "}] $label$enabled"
      is JTextComponent -> "  $label '${field.text}'$enabled"
      else -> "  $label"
    }
  }
}
