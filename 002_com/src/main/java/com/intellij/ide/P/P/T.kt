package com.intellij.ide.P.P

import com.intellij.ide.P.L.y
import com.intellij.openapi.project.Project
import com.intellij.ui.LicensingFacade
import java.io.File
import java.util.concurrent.CompletableFuture

/** A licensing session for a host product whose plug-in matched the session's key. */
class T(
  val descriptor: com.intellij.ide.P.b,
  val key: Long,
  val trial: Boolean,
  val version: String?,
  val plugins: List<y>,
  val flsUrl: String,
  val defaultProject: CompletableFuture<Project>,
  val onLicenseChecked: (Project, Boolean) -> Unit,
  val onLicensingFacadeChanged: (Project, LicensingFacade) -> Unit,
  val pluginConfigDir: File,
) : V()
