package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.diagnostic.Logger
import java.nio.file.Files
import java.nio.file.Path

/** Checks the host's installation folder (setting "idea.home.path") before the unattended host starts. */
object CustomInstallPathHelper {
  private val logger = Logger.getInstance(CustomInstallPathHelper::class.java)

  fun checkPath() {
    val home = System.getProperty("idea.home.path") ?: return
    if (!Files.isDirectory(Path.of(home))) logger.warn("installation folder does not exist: $home")
  }
}
