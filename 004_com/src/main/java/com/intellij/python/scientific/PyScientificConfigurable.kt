/*
 * Builds the scientific-mode plot settings page and syncs it with the application-wide
 * PySciApplicationComponent. createPanel creates the components and keeps them in lateinit fields,
 * so it must run before reset, isModified or apply touch them. reset copies the stored values into
 * the components, isModified compares the two sides field by field, and apply writes the component
 * values back.
 */
package com.intellij.python.scientific

import com.intellij.openapi.options.BoundSearchableConfigurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.text
import com.intellij.ui.layout.selected

private class PyScientificConfigurable(private val project: Project) : BoundSearchableConfigurable(
  PyScientificBundle.message("configurable.PyScientificConfigurable.display.name"),
  "scientific_mode_show_plots",
  "PyScientificConfigurable") {
  private lateinit var showPlotsCheckBox: JBCheckBox
  private lateinit var interactivePlotsCheckBox: JBCheckBox
  private lateinit var suggestInstallKaleidoCheckBox: JBCheckBox
  private lateinit var suggestInstallPillowCheckBox: JBCheckBox
  private lateinit var suggestInstallMpld3CheckBox: JBCheckBox
  private lateinit var maxPlotsTextField: Cell<JBTextField>

  override fun createPanel(): DialogPanel {
    return panel {
      row {
        // Interactive mode follows the "show plots" checkbox whenever it is toggled
        showPlotsCheckBox = checkBox(PyScientificBundle.message("python.scientific.show.plots.in.toolwindow")).onChanged {
          interactivePlotsCheckBox.setSelected(it.isSelected)
        }.focused().component

      }
      indent {
        row {
          interactivePlotsCheckBox = checkBox(PyScientificBundle.message("python.scientific.use.interactive.mode")).component
        }
        row(PyScientificBundle.message("python.scientific.max.plots")) {
          maxPlotsTextField = intTextField()
        }
        row {
          suggestInstallKaleidoCheckBox = checkBox(PyScientificBundle.message("python.scientific.suggest.install.kaleido")).component
        }
        row {
          suggestInstallMpld3CheckBox = checkBox(PyScientificBundle.message("python.scientific.suggest.install.mpld3")).component
        }

      }.enabledIf(showPlotsCheckBox.selected)

      row {
        suggestInstallPillowCheckBox = checkBox(PyScientificBundle.message("python.scientific.suggest.install.pillow")).component
      }
    }
  }

  override fun isModified(): Boolean {
    val sciComponent = PySciApplicationComponent.getInstance()
    return super.isModified() ||
           sciComponent.isMatplotlibInToolwindow != showPlotsCheckBox.isSelected ||
           sciComponent.isInteractivePlotsMode != interactivePlotsCheckBox.isSelected ||
           sciComponent.maxPlotsCount != (maxPlotsTextField.component.text).toIntOrNull() ||
           sciComponent.isSuggestInstallKaleido != suggestInstallKaleidoCheckBox.isSelected ||
           sciComponent.isInteractivePlotsSuggested != suggestInstallMpld3CheckBox.isSelected ||
           sciComponent.isSuggestInstallPillow != suggestInstallPillowCheckBox.isSelected
  }

  override fun reset() {
    super.reset()
    val sciComponent = PySciApplicationComponent.getInstance()
    // If setting the show-plots box fires its onChanged listener, the interactive box gets
    // overwritten; setting the interactive value on the next line restores the stored value, so
    // this order matters.
    showPlotsCheckBox.setSelected(sciComponent.isMatplotlibInToolwindow)
    interactivePlotsCheckBox.setSelected(sciComponent.isInteractivePlotsMode)
    suggestInstallKaleidoCheckBox.setSelected(sciComponent.isSuggestInstallKaleido)
    // The mpld3 checkbox is bound to the isInteractivePlotsSuggested flag, not to a separate mpld3
    // setting.
    suggestInstallMpld3CheckBox.setSelected(sciComponent.isInteractivePlotsSuggested)
    suggestInstallPillowCheckBox.setSelected(sciComponent.isSuggestInstallPillow())
    maxPlotsTextField.text(sciComponent.maxPlotsCount.toString())
  }

  override fun apply() {
    super.apply()
    val sciComponent = PySciApplicationComponent.getInstance()
    // Only the tool-window setting is given the project; the other setters take just the value.
    sciComponent.setMatplotlibInToolwindow(project, showPlotsCheckBox.isSelected)
    sciComponent.setInteractivePlotsMode(interactivePlotsCheckBox.isSelected)
    sciComponent.isSuggestInstallKaleido = suggestInstallKaleidoCheckBox.isSelected
    sciComponent.setInteractivePlotsSuggested(suggestInstallMpld3CheckBox.isSelected)
    sciComponent.setSuggestInstallPillow(suggestInstallPillowCheckBox.isSelected)
    // Non-numeric or empty text keeps the previous count; for example, "" leaves a stored 20
    // unchanged.
    sciComponent.maxPlotsCount = (maxPlotsTextField.component.text).toIntOrNull() ?: sciComponent.maxPlotsCount
  }
}
