// What a user does in a settings form: reads the labelled fields and types into them.
package launcher

import com.intellij.ui.TextAccessor
import java.awt.Component
import java.awt.Container
import javax.swing.JComboBox
import javax.swing.JLabel
import javax.swing.text.JTextComponent

object FormSupport {
  /** Each label of the form and the text of the field after it. */
  fun fields(root: Component): List<Pair<String, String>> = labelled(root).map { (label, field) -> label.text to text(field) }

  /** Types the value into the field after the label (its text, with or without the colon). */
  fun setField(root: Component, label: String, value: String) {
    val field = labelled(root).firstOrNull { it.first.text.removeSuffix(":") == label.removeSuffix(":") }?.second
                ?: throw IllegalArgumentException("no field '$label' in the form")
    when (field) {
      is TextAccessor -> field.text = value
      is JTextComponent -> field.text = value
      is JComboBox<*> -> field.selectedItem = (0 until field.itemCount).map { field.getItemAt(it) }.firstOrNull { (it?.toString() ?: "None") == value }
      else -> throw IllegalArgumentException("'$label' is not a text field")
    }
  }

  private fun text(field: Component): String = when (field) {
    is TextAccessor -> field.text
    is JTextComponent -> field.text
    is JComboBox<*> -> field.selectedItem?.toString() ?: "None"
    else -> field.javaClass.simpleName
  }

  private fun labelled(root: Component): List<Pair<JLabel, Component>> {
    val result = mutableListOf<Pair<JLabel, Component>>()
    fun walk(c: Component) {
      if (c !is Container || c is TextAccessor) return
      val children = c.components
      children.forEachIndexed { i, child ->
        if (child is JLabel && i + 1 < children.size) result.add(child to children[i + 1])
        walk(child)
      }
    }
    walk(root)
    return result
  }
}
