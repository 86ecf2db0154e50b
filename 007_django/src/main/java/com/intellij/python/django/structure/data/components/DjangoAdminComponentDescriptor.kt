package com.intellij.python.django.structure.data.components

import com.intellij.python.django.structure.data.DjangoComponentDescriptor
import com.intellij.python.django.structure.data.DjangoComponentType

object DjangoAdminComponentDescriptor : DjangoComponentDescriptor<DjangoAdminComponent> {
  override val componentType: DjangoComponentType = DjangoComponentType.ADMIN

  override fun presentableText(component: DjangoAdminComponent): String =
    "${component.adminClass.pyClass.name} (${component.application.name})" + if (component.isRegistered.value) "" else " not registered"
}
