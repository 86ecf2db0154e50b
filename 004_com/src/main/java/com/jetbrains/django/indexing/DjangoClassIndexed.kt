package com.jetbrains.django.indexing

/** A key of the class indexes: a class and where it stands in its file. */
data class DjangoClassIndexed(val className: String, val offsetInFile: Int)
