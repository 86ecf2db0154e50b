// Stand-in for the SSH plug-in's configuration list (kept for the session).
package com.intellij.ssh.config.unified

import com.intellij.openapi.project.Project
import com.intellij.ssh.ui.unified.SshUiData
import java.util.concurrent.CopyOnWriteArrayList

class SshConfigManager private constructor() {
  private val configs = CopyOnWriteArrayList<SshConfig>()

  /** Keeps the form's configuration and hands back the form of the kept one. */
  fun register(uiData: SshUiData): SshUiData {
    configs.add(uiData.config)
    return SshUiData(uiData.config, uiData.password != null)
  }

  fun findConfigById(id: String?): SshConfig? = configs.firstOrNull { it.id == id }

  companion object {
    private val instance = SshConfigManager()

    @JvmStatic
    fun getInstance(@Suppress("UNUSED_PARAMETER") project: Project?): SshConfigManager = instance
  }
}
