package com.intellij.python.django.structure.model

import com.intellij.python.django.structure.data.DjangoComponentType
import com.jetbrains.django.model.applications.DjangoApplicationModel

/** Collects the components of one kind from the project's applications. */
interface DjangoComponentGroupProvider<G> {
  val shouldBeDisplayedByDefault: Boolean
  val componentType: DjangoComponentType

  fun collectComponentGroup(apps: List<DjangoApplicationModel>): G
}
