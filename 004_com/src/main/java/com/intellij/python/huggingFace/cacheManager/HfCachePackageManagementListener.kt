package com.intellij.python.huggingFace.cacheManager

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.python.huggingFace.cacheManager.ui.HfCacheViewPanel

/**
 * Refreshes the project's cache views when the project's Python packages change (a package install
 * may download models); disposed with the tool window.
 */
class HfCachePackageManagementListener(private val project: Project) : Disposable {
  @Volatile
  private var disposed = false

  /** Called when the project's packages changed. */
  fun packagesChanged() {
    if (!disposed) HfCacheViewPanel.refreshAll(project)
  }

  override fun dispose() {
    disposed = true
  }
}
