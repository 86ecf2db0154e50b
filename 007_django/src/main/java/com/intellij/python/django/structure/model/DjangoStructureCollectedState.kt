package com.intellij.python.django.structure.model

/** Where collecting the structure stands. */
enum class DjangoStructureCollectedState { COLLECTING, COLLECTED, NO_DJANGO }
