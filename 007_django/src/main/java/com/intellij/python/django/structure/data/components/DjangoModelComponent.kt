package com.intellij.python.django.structure.data.components

import com.jetbrains.django.model.applications.DjangoApplicationModel
import com.jetbrains.django.model.modelApi.DjangoModelClass

/** A model class of an application. */
data class DjangoModelComponent(val modelClass: DjangoModelClass, val application: DjangoApplicationModel)
