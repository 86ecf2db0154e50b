package com.intellij.python.scientific.powerfuldataviewer

import com.intellij.openapi.diagnostic.Logger

/** The data viewer's notifications (written to the log; the last one is kept). */
class DataViewerNotificationGroup private constructor() {
  var lastNotification: String? = null
    private set

  fun showNotification(title: String, subtitle: String, content: String) {
    lastNotification = "$title: $subtitle: $content"
    Logger.getInstance(DataViewerNotificationGroup::class.java).warn(lastNotification!!)
  }

  companion object {
    private val instance = DataViewerNotificationGroup()

    @JvmStatic
    fun getInstance(): DataViewerNotificationGroup = instance
  }
}
