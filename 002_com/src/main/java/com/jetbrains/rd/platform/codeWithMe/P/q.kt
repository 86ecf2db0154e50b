package com.jetbrains.rd.platform.codeWithMe.P

/** What the host says about its product: its code and the plug-ins it runs. */
class q(private val productCode: String, pluginIds: List<String>) {
  private val pluginIds = pluginIds.toList()

  fun productCode(): String = productCode

  fun pluginIds(): List<String> = pluginIds
}
