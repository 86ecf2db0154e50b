/*
 * Creates a Django facet from the given configuration, adds it to the module's modifiable facet
 * model, and commits that model in an EDT write action.
 */
package com.jetbrains.django.facet

import com.intellij.facet.FacetManager
import com.intellij.openapi.application.edtWriteAction
import com.intellij.openapi.module.Module

suspend fun createDjangoFacet(module: Module?, configuration: DjangoFacetConfiguration) {
    // A null module throws here.
    val facetManager: FacetManager = FacetManager.getInstance(module!!)
    val modifiableModel = facetManager.createModifiableModel()
    val facetType: DjangoFacetType = DjangoFacetType.getInstance()
    val djangoFacet: DjangoFacet =
        facetManager.createFacet(facetType, facetType.defaultFacetName, configuration, null)
    modifiableModel.addFacet(djangoFacet)
    edtWriteAction {
        modifiableModel.commit()
    }
}
