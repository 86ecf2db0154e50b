package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.BePopupsModel
import java.util.Collections
import java.util.WeakHashMap

/** Per client: the popups model the client shows (its balloons); popups live no longer than this host. */
class BackendPopupModelHost private constructor() : Disposable {
  val uiModel: BePopupsModel = BePopupsModel()

  override fun dispose() {
    uiModel.beBalloons.keys.toList().forEach { uiModel.beBalloons.remove(it) }
  }

  companion object {
    private val hosts: MutableMap<ClientAppSession, BackendPopupModelHost> = Collections.synchronizedMap(WeakHashMap())

    fun getInstance(session: ClientAppSession): BackendPopupModelHost = hosts.getOrPut(session) { BackendPopupModelHost() }
  }
}
