package com.jetbrains.django.util

import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiElement
import com.jetbrains.django.DjangoFQNamesProvider
import com.jetbrains.django.codeInsight.DjangoSettingsPy
import com.jetbrains.python.psi.PyClass
import com.jetbrains.python.psi.types.TypeEvalContext

object DjangoPsiUtil {
  /** Whether the class derives from a view that renders a template (TemplateResponseMixin and its views). */
  @JvmStatic
  fun isTemplateResponseClass(cls: PyClass): Boolean {
    val context = TypeEvalContext.codeAnalysis(cls.project, cls.containingFile)
    return DjangoFQNamesProvider.TEMPLATE_RESPONSE_MIXIN.names.any { cls.isSubclass(it, context) }
  }

  /** Whether the element is in the project's Django settings file. */
  @JvmStatic
  fun isSettingsPy(element: PsiElement): Boolean {
    val file = element.containingFile?.virtualFile ?: return false
    val module = ModuleUtilCore.findModuleForPsiElement(element) ?: return false
    return DjangoSettingsPy.findSettingsFile(module)?.virtualFile == file
  }
}
