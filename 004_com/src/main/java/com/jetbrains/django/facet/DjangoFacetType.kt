package com.jetbrains.django.facet

import com.intellij.facet.Facet
import com.intellij.facet.FacetType
import com.intellij.facet.FacetTypeId
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module

class DjangoFacetType : FacetType<DjangoFacet, DjangoFacetConfiguration>(ID, "django", "Django") {
  override fun createDefaultConfiguration(): DjangoFacetConfiguration = DjangoFacetConfiguration()

  override fun createFacet(module: Module, name: String, configuration: DjangoFacetConfiguration, underlyingFacet: Facet<*>?): DjangoFacet =
    DjangoFacet(this, module, name, configuration)

  companion object {
    @JvmField
    val ID: FacetTypeId<DjangoFacet> = FacetTypeId("django")

    /** The registered instance. */
    @JvmStatic
    fun getInstance(): DjangoFacetType =
      ExtensionPointName<Any>("com.intellij.facetType").extensionList.filterIsInstance<DjangoFacetType>().first()
  }
}
