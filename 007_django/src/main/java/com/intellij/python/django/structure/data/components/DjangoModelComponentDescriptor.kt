package com.intellij.python.django.structure.data.components

import com.intellij.python.django.structure.data.DjangoComponentDescriptor
import com.intellij.python.django.structure.data.DjangoComponentType

object DjangoModelComponentDescriptor : DjangoComponentDescriptor<DjangoModelComponent> {
  override val componentType: DjangoComponentType = DjangoComponentType.MODEL

  override fun presentableText(component: DjangoModelComponent): String =
    "${component.modelClass.pyClass.name} (${component.application.name})"
}
