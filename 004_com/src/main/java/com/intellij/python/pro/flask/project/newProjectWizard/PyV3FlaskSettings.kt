/*
 * Holds the Flask choices (template language and templates folder) and turns them into a project.
 * It installs the flask package into the SDK, then the chosen template language if there is one,
 * and finally creates the Flask main file inside an EDT write action. The first failure ends the
 * run and is returned as a PyError result.
 */
package com.intellij.python.pro.flask.project.newProjectWizard

import com.intellij.jinja.Jinja2Language
import com.intellij.openapi.application.edtWriteAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.python.pro.flask.project.FlaskProjectGenerator
import com.intellij.python.templateLanguages.newProjectWizard.installTemplateLanguage
import com.intellij.template.lang.core.templateLanguages.PythonTemplateLanguage
import com.intellij.template.lang.core.templateLanguages.TemplateSettingsHolder
import com.jetbrains.python.Result
import com.jetbrains.python.errorProcessing.PyError
import com.jetbrains.python.errorProcessing.asPythonResult
import com.jetbrains.python.newProjectWizard.PyV3ProjectTypeSpecificSettings
import com.jetbrains.python.newProjectWizard.installPackages

/**
 * Settings part of the Flask project generator
 */
class PyV3FlaskSettings(
  var templateLanguage: PythonTemplateLanguage? = Jinja2Language,
  var templateFolder: String = "templates"
) : PyV3ProjectTypeSpecificSettings {

  override suspend fun generateProject(
    module: Module,
    baseDir: VirtualFile,
    sdk: Sdk
  ): Result<Unit, PyError> {
    val project = module.project

    // A failed install returns at once, so no template language or main file is set up without
    // flask.
    val exception = installPackages(project, sdk, arrayOf("flask")).exceptionOrNull()
    if (exception != null)
      return kotlin.Result.failure<Unit>(exception).asPythonResult()

    // A null language skips this step, and its outcome is not inspected.
    templateLanguage?.let {
      installTemplateLanguage(project, sdk, "flask-", it)
    }

    // Create the Flask main file with the chosen template settings
    val templateSettings = TemplateSettingsHolder()
    templateSettings.templateLanguage = templateLanguage
    templateSettings.templatesFolder = templateFolder
    templateSettings.sdk = sdk
    return edtWriteAction {
      val failure =
        FlaskProjectGenerator.createFlaskMain(module, baseDir, templateSettings)
      // createFlaskMain returns a throwable on failure and null on success.
      failure?.let {
        return@edtWriteAction kotlin.Result.failure<Unit>(it).asPythonResult()
      }

      Result.success(Unit)
    }
  }
}
