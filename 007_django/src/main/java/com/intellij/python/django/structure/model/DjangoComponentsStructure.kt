package com.intellij.python.django.structure.model

import com.intellij.python.django.structure.data.DjangoComponentGroup

/** One group of the view grouped by components. */
data class DjangoComponentsStructure<T>(val group: DjangoComponentGroup<T>)
