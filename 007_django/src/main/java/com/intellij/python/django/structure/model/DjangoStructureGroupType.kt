package com.intellij.python.django.structure.model

/** How the Django Structure view groups components: by kind or by application. */
enum class DjangoStructureGroupType { BY_COMPONENTS, BY_APPS }
