package com.intellij.template.lang.core.templateLanguages

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiFile

/** Names a template can use, as completion items; null when the provider knows nothing of it. */
interface TemplateContextProvider {
  fun getTemplateContext(template: PsiFile): Collection<LookupElement>?

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<TemplateContextProvider> = ExtensionPointName("com.intellij.python.templateContextProvider")
  }
}
