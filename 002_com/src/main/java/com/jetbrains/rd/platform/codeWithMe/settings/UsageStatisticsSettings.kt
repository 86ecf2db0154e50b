package com.jetbrains.rd.platform.codeWithMe.settings

/** Whether usage statistics are collected: only when the System property `usage.statistics.enabled` is true. */
class UsageStatisticsSettings private constructor() {
  fun isEnabled(): Boolean = java.lang.Boolean.getBoolean("usage.statistics.enabled")

  companion object {
    private val instance = UsageStatisticsSettings()

    @JvmStatic
    fun getInstance(): UsageStatisticsSettings = instance
  }
}
