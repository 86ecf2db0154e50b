package com.intellij.template.lang.core.templateLanguages

import com.intellij.DynamicBundle

object PyTemplatesBundle {
  private val bundle = DynamicBundle("messages.PyTemplatesBundle")

  @JvmStatic
  fun message(key: String, vararg params: Any): String = bundle.getMessage(key, *params)
}
