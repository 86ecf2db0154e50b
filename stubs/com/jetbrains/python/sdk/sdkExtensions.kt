// Stand-in for the Python plug-in's SDK helpers: a module's folder, the virtual environments found in
// it (a venv, .venv or env folder with bin/python), setting one up as an SDK, and tying an SDK to a module.
package com.jetbrains.python.sdk

import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.projectRoots.impl.ProjectJdkImpl
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.util.UserDataHolder
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

val Module.basePath: String?
  get() = ModuleRootManager.getInstance(this).contentRoots.firstOrNull()?.getPath()

@Suppress("UNUSED_PARAMETER")
fun Module.detectAssociatedEnvironments(existingSdks: List<Sdk>, context: UserDataHolder): List<PyDetectedSdk> {
  val base = basePath ?: return emptyList()
  return listOf("venv", ".venv", "env").map { Path.of(base, it, "bin", "python") }.filter { Files.isExecutable(it) }
    .filter { python -> existingSdks.none { it.homePath == python.toString() } }
    .map { PyDetectedSdk(it.toString()) }
}

/** Sets the detected interpreter up as an SDK named "Python <version> (<module folder>)". */
@Suppress("UNUSED_PARAMETER")
fun PyDetectedSdk.setupAssociated(existingSdks: List<Sdk>, associatedModulePath: String?, doAssociate: Boolean): Result<Sdk> = runCatching {
  val python = homePath!!
  val process = ProcessBuilder(python, "--version").redirectErrorStream(true).start()
  val version = process.inputStream.bufferedReader().readText().trim()
  check(process.waitFor(30, TimeUnit.SECONDS) && process.exitValue() == 0) { "$python --version failed: $version" }
  val data = PythonSdkAdditionalData()
  if (doAssociate) data.associatedModulePath = associatedModulePath
  val folder = associatedModulePath?.let { Path.of(it).fileName?.toString() }
  ProjectJdkImpl(version + (folder?.let { " ($it)" } ?: ""), python, version, data)
}

fun Sdk.setAssociationToModule(module: Module) {
  val data = sdkAdditionalData as? PythonSdkAdditionalData ?: return
  data.associatedModulePath = module.basePath
}
