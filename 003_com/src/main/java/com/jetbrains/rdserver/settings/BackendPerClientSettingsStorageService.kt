package com.jetbrains.rdserver.settings

import com.jetbrains.rd.platform.codeWithMe.settings.RdSettingsStorageService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.ConcurrentHashMap

/**
 * Settings of one client kept on the backend: component name -> key -> value. Reloads wait until the
 * client's endpoint is connected, then hand the component's keys to the reload handlers.
 */
class BackendPerClientSettingsStorageService(
  val appSession: RemoteAppSessionImpl,
  val serviceLifetime: Lifetime,
) : RdSettingsStorageService {
  val endpointConnected: CompletableDeferred<Unit> = CompletableDeferred()

  private val states = ConcurrentHashMap<String, MutableMap<String, String>>()
  private val reloadHandlers = mutableListOf<(String, Map<String, String?>, RdSettingsStorageService.ReloadReason) -> Unit>()

  fun getValue(componentName: String, key: String): String? = states[componentName]?.get(key)

  fun setValue(componentName: String, key: String, value: String) {
    states.getOrPut(componentName) { ConcurrentHashMap() }[key] = value
  }

  /** [handler] gets the component name, the reloaded keys with their values, and the reason. */
  fun onReload(handler: (String, Map<String, String?>, RdSettingsStorageService.ReloadReason) -> Unit) {
    synchronized(reloadHandlers) { reloadHandlers.add(handler) }
  }

  internal suspend fun forceReloadComponentState(
    componentName: String,
    effectiveKeys: List<String>,
    reloadReason: RdSettingsStorageService.ReloadReason,
  ) {
    endpointConnected.await()
    val values = effectiveKeys.associateWith { getValue(componentName, it) }
    synchronized(reloadHandlers) { reloadHandlers.toList() }.forEach { it(componentName, values, reloadReason) }
  }
}
