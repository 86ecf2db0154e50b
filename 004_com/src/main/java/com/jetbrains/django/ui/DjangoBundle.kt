package com.jetbrains.django.ui

import com.intellij.DynamicBundle

object DjangoBundle {
  private val bundle = DynamicBundle("messages.DjangoBundle")

  @JvmStatic
  fun message(key: String, vararg params: Any): String = bundle.getMessage(key, *params)
}
