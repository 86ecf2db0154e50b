package com.intellij.jinja

import com.intellij.template.lang.core.templateLanguages.PythonTemplateLanguage

object Jinja2Language : PythonTemplateLanguage {
  override fun getTemplateLanguageName(): String = "Jinja2"

  override fun toString(): String = getTemplateLanguageName()
}
