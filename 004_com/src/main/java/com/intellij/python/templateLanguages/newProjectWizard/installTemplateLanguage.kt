package com.intellij.python.templateLanguages.newProjectWizard

import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.python.templateLanguages.PyTemplatesUtil
import com.intellij.template.lang.core.templateLanguages.PythonTemplateLanguage
import com.jetbrains.python.newProjectWizard.installPackages

/** Installs the packages the template language needs with the framework of [prefix] that are missing. */
suspend fun installTemplateLanguage(project: Project, sdk: Sdk, prefix: String, language: PythonTemplateLanguage): Result<Unit> =
  installPackages(project, sdk, PyTemplatesUtil.getPackagesToInstall(language, sdk, prefix).toTypedArray())
