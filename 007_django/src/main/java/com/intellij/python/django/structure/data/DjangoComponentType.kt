package com.intellij.python.django.structure.data

/** The kinds of components the Django Structure view lists. */
enum class DjangoComponentType(val presentableName: String) {
  MODEL("Models"), ADMIN("Admin")
}
