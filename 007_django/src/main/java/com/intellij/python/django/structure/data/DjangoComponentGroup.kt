package com.intellij.python.django.structure.data

/** The components of one kind, as collected. */
sealed class DjangoComponentGroup<T> {
  abstract val descriptor: DjangoComponentDescriptor<T>

  data class Collected<T>(override val descriptor: DjangoComponentDescriptor<T>, val components: List<T>) : DjangoComponentGroup<T>()
}
