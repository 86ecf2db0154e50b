package com.intellij.ide.P.P

import com.intellij.ide.P.L.y
import com.intellij.openapi.project.Project
import com.intellij.ui.LicensingFacade
import java.io.File
import java.util.concurrent.CompletableFuture

/** The default licensing session for a host product. */
class e(
  val keyHigh: Int,
  val descriptor: com.intellij.ide.P.b,
  val trial: Boolean,
  val eap: Boolean,
  val version: String?,
  val keyMiddle: Int,
  val keyLow: Char,
  val releaseDate: Any?,
  val plugins: List<y>,
  val flsUrl: String,
  val defaultProject: CompletableFuture<Project>,
  val onLicenseChecked: (Project, Boolean) -> Unit,
  val onLicensingFacadeChanged: (Project, LicensingFacade) -> Unit,
  val pluginConfigDir: File,
) : V()
