package com.jetbrains.django.indexing

import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.ID

val DJANGO_ADMIN_REGISTER_MODEL_INDEX_ID: ID<DjangoAdminRegisterModelIndex.AdminRegisterIndexed, Void> = ID.create("django.admin.register.model")
val DJANGO_MODEL_INDEX_ID: ID<DjangoClassIndexed, Void> = ID.create("django.model")
val DJANGO_MODEL_ADMIN_INDEX_ID: ID<DjangoClassIndexed, Void> = ID.create("django.model.admin")

/** Python source files. */
val PYTHON_FILE_FILTER: FileBasedIndex.InputFilter = FileBasedIndex.InputFilter { it.extension == "py" }
