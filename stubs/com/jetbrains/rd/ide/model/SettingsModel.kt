// Stand-in for the protocol's settings model: which projects the client reports as ready.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.ViewableMap

class SettingsModel {
  val projectIsReady: ViewableMap<RdProjectId, Boolean> = ViewableMap()
}

val IProtocol.settingsModel: SettingsModel get() = getOrCreateExtension(SettingsModel::class) { SettingsModel() }
