package com.jetbrains.django.facet

import com.intellij.facet.Facet
import com.intellij.facet.FacetManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiElement

/** Django support switched on for a module. */
class DjangoFacet(type: DjangoFacetType, module: Module, name: String, configuration: DjangoFacetConfiguration) :
  Facet<DjangoFacetConfiguration>(type, module, name, configuration, null) {
  companion object {
    /** Whether the module of the element has a Django facet. */
    @JvmStatic
    fun isPresent(element: PsiElement?): Boolean {
      element ?: return false
      val module = ModuleUtilCore.findModuleForPsiElement(element) ?: return false
      return FacetManager.getInstance(module).getFacetsByType(DjangoFacetType.ID).isNotEmpty()
    }
  }
}
