/*
 * Gives other code in this module a suspending extension that passes a component name, its
 * effective keys and a reload reason unchanged to forceReloadComponentState.
 */
package com.jetbrains.rdserver.settings

import com.jetbrains.rd.platform.codeWithMe.settings.RdSettingsStorageService

internal suspend fun BackendPerClientSettingsStorageService.forceReloadComponentStateFor(
  componentName: String,
  effectiveKeys: List<String>,
  reloadReason: RdSettingsStorageService.ReloadReason,
) {
  forceReloadComponentState(componentName, effectiveKeys, reloadReason)
}
