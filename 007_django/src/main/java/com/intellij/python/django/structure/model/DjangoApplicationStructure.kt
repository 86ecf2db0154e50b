package com.intellij.python.django.structure.model

import com.intellij.python.django.structure.data.DjangoComponentGroup
import com.jetbrains.django.model.applications.DjangoApplicationModel

/** One application of the view grouped by applications, with its groups. */
data class DjangoApplicationStructure(val application: DjangoApplicationModel, val groups: List<DjangoComponentGroup<*>>)
