package com.intellij.python.django.structure.data

/** What a group of components of one kind is shown as. */
interface DjangoComponentDescriptor<T> {
  val componentType: DjangoComponentType

  /** The line a component is shown as. */
  fun presentableText(component: T): String
}
