/*
 * Edits a FastAPI run configuration with a form that puts three FastAPI rows above the shared
 * Python options panel. Common options move through copyParams, and FastAPI fields move through a
 * FieldBinder whose bindings are registered while createEditor builds the panel. resetEditorFrom
 * and applyEditorTo copy the same data in opposite directions.
 */
package com.intellij.python.pro.fastapi

import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.python.pro.fieldBinding.FieldBinder
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.text
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.run.AbstractPythonRunConfiguration
import com.jetbrains.python.run.PyBrowseActionListener
import com.jetbrains.python.run.PyCommonOptionsFormFactory

class FastApiRunSettingsEditor(
  private val configuration: FastApiRunConfiguration,
) : SettingsEditor<FastApiRunConfiguration>() {

  private val common = PyCommonOptionsFormFactory.getInstance().createForm(configuration.commonOptionsFormData)
  /**
   * Copies only the fields bound in createEditor, so a new form field must also be bound there to
   * be loaded and saved.
   */
  private val binder = FieldBinder<FastApiRunOptions>()

  override fun resetEditorFrom(settings: FastApiRunConfiguration) {
    AbstractPythonRunConfiguration.copyParams(settings, common)
    binder.copyFrom(settings.fastApiOptions)
  }

  override fun applyEditorTo(settings: FastApiRunConfiguration) {
    AbstractPythonRunConfiguration.copyParams(common, settings)
    binder.copyTo(settings.fastApiOptions)
  }

  override fun createEditor() = panel {
    row(PythonProBundle.message("fastapi.run.options.file.path")) {
      cell(TextFieldWithBrowseButton().apply {
        addBrowseFolderListener(PyBrowseActionListener(configuration))
        binder.bindText(FastApiRunOptions::file, this)
      }).align(AlignX.FILL)
    }
    row(PythonProBundle.message("fastapi.run.options.app.name")) {
      textField().align(AlignX.FILL).applyToComponent {
        // A blank app name makes the command-line state search the file for the application, which
        // this placeholder text signals.
        emptyText.text = PythonProBundle.message("fastapi.run.options.autodetect")
        binder.bindText(FastApiRunOptions::appName, this)
      }
    }
    row(PythonProBundle.message("fastapi.run.options.additional.options")) {
      // Prefilled with --reload before binding; the text is passed to uvicorn after the module:app
      // argument.
      textField().text("--reload").applyToComponent {
        binder.bindText(FastApiRunOptions::additionalOptions, this)
      }.align(AlignX.FILL).comment(PythonProBundle.message("fastapi.run.options.uvicorn.hint"))
    }
    row {
      cell(common.mainPanel).align(AlignX.FILL)
    }
  }
}
