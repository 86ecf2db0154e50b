package com.jetbrains.thinclient.session

import com.intellij.openapi.util.Key

/** Keys of the client's data in the application's user data. */
object ThinClientDataKeys {
  private val connectionSettings = Key.create<ConnectionSettings>("thinclient.connection.settings")

  /** The settings of the connection the client runs. */
  fun connectionSettingsKey(): Key<ConnectionSettings> = connectionSettings
}
