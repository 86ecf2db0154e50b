package com.intellij.python.django.structure.data.components

import com.jetbrains.django.model.applications.DjangoApplicationModel
import com.jetbrains.django.model.modelApi.DjangoAdminClass

/** A ModelAdmin class of an application; whether it is registered for a model is found when first asked. */
class DjangoAdminComponent(val adminClass: DjangoAdminClass, val isRegistered: Lazy<Boolean>, val application: DjangoApplicationModel)
