/*
 * Builds the Flask advanced-settings rows and binds them to a PyV3FlaskSettings instance, so
 * applied edits reach the values that generateProject reads.
 */
package com.intellij.python.pro.flask.project.newProjectWizard

import com.intellij.jinja.Jinja2Language
import com.intellij.openapi.ui.validation.CHECK_NON_EMPTY
import com.intellij.openapi.ui.validation.CHECK_NO_WHITESPACES
import com.intellij.python.templateLanguages.newProjectWizard.templatesComboBox
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.trimmedTextValidation
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.newProjectWizard.PyV3ProjectTypeSpecificUI
import com.jetbrains.python.newProjectWizard.projectPath.ProjectPathProvider

object PyV3FlaskUI : PyV3ProjectTypeSpecificUI<PyV3FlaskSettings> {
  override val advancedSettings: (Panel.(PyV3FlaskSettings, ProjectPathProvider) -> Unit)? =
    { settings, _ ->
      row(PythonProBundle.message("python.template.language")) {
        // Listing null lets the user pick no template language, and generateProject then skips
        // installing one.
        templatesComboBox(listOf(Jinja2Language, null))
          .bindItem(settings::templateLanguage)
      }

      row(PythonProBundle.message("python.template.folder")) {
        // Validation checks the trimmed text and rejects an empty folder name or one that contains
        // whitespace.
        textField()
          .bindText(settings::templateFolder)
          .trimmedTextValidation(
            CHECK_NON_EMPTY,
            CHECK_NO_WHITESPACES)
      }

    }
}
