package com.jetbrains.django.facet

import com.intellij.facet.FacetConfiguration

/** The settings of a module's Django facet. */
class DjangoFacetConfiguration : FacetConfiguration
