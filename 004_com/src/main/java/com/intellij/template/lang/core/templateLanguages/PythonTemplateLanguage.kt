package com.intellij.template.lang.core.templateLanguages

/** A template language a Python web framework renders (Jinja2, ...). */
interface PythonTemplateLanguage {
  fun getTemplateLanguageName(): String
}
