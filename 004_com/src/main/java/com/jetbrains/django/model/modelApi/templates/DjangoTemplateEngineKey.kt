package com.jetbrains.django.model.modelApi.templates

/** The keys of an entry of the TEMPLATES setting. */
enum class DjangoTemplateEngineKey(val key: String) {
  BACKEND("BACKEND"), DIRS("DIRS"), APP_DIRS("APP_DIRS"), OPTIONS("OPTIONS"), NAME("NAME");

  companion object {
    @JvmStatic
    fun fromString(key: String): DjangoTemplateEngineKey? = entries.firstOrNull { it.key == key }
  }
}
