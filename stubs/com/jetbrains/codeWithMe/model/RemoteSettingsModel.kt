// Stand-in for the protocol's remote settings model: the settings sessions of a client.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.ViewableMap

class RemoteSettingsModel {
  val remoteSettingsSessions: ViewableMap<RemoteSettingsSessionKey, RemoteSettingsSession> = ViewableMap()
}

fun IProtocol.getRemoteSettingsModel(): RemoteSettingsModel = getOrCreateExtension(RemoteSettingsModel::class) { RemoteSettingsModel() }
