package com.jetbrains.rdserver.settings

/** Sends a setting changed on the backend to the per-client stores of every connected client. */
class BackendBroadcastSettingsStorageService {
  private val clients = mutableListOf<BackendPerClientSettingsStorageService>()

  fun register(storage: BackendPerClientSettingsStorageService) {
    synchronized(clients) { clients.add(storage) }
    storage.serviceLifetime.onTermination { synchronized(clients) { clients.remove(storage) } }
  }

  fun broadcast(componentName: String, key: String, value: String) {
    synchronized(clients) { clients.toList() }.forEach { it.setValue(componentName, key, value) }
  }
}
