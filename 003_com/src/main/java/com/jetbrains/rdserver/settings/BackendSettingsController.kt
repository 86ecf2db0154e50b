package com.jetbrains.rdserver.settings

/** Reads and writes a client's settings on the backend through its per-client store. */
class BackendSettingsController(private val storage: BackendPerClientSettingsStorageService) {
  fun getSetting(componentName: String, key: String): String? = storage.getValue(componentName, key)

  fun setSetting(componentName: String, key: String, value: String) = storage.setValue(componentName, key, value)
}
