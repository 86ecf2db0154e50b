package com.intellij.template.lang.core.templateLanguages

import com.intellij.openapi.projectRoots.Sdk

/** The template choices of a new project: language, templates folder and interpreter. */
class TemplateSettingsHolder {
  var templateLanguage: PythonTemplateLanguage? = null
  var templatesFolder: String = "templates"
  var sdk: Sdk? = null
}
