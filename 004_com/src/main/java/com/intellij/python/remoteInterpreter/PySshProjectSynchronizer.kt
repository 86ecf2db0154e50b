package com.intellij.python.remoteInterpreter

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.remote.RemoteCredentials
import com.jetbrains.plugins.remotesdk.SshStandIn
import com.jetbrains.python.remote.PyProjectSynchronizer
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase
import com.jetbrains.python.remote.PySyncDirection
import com.jetbrains.python.sdk.basePath
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption

/**
 * Copies the project's files to and from the SDK's host over SSH: to the remote folder the SDK maps
 * the module folder to, or to /tmp/<module name>.
 */
open class PySshProjectSynchronizer(protected val sdk: Sdk) : PyProjectSynchronizer {
  protected val data: PyRemoteSdkAdditionalDataBase? get() = sdk.sdkAdditionalData as? PyRemoteSdkAdditionalDataBase

  protected open fun credentials(module: Module): RemoteCredentials? = data?.getRemoteCredentials(module.getProject(), false)

  override fun getDefaultRemotePath(): String? = null

  private fun remotePath(module: Module, local: String): String =
    data?.pathMappings?.firstOrNull { it[0] == local }?.get(1) ?: getDefaultRemotePath() ?: "/tmp/${module.getName()}"

  override fun syncProject(module: Module, syncDirection: PySyncDirection, callback: ((Boolean) -> Unit)?, vararg fileNames: String): Boolean {
    val ok = try {
      val local = Path.of(module.basePath ?: error("module ${module.getName()} has no folder"))
      val credentials = credentials(module) ?: error("no SSH credentials for ${sdk.name}")
      SshStandIn.connect(credentials)
      val remotePath = remotePath(module, local.toString())
      val remote = SshStandIn.localPath(credentials, remotePath)
      val (from, to) = if (syncDirection == PySyncDirection.LOCAL_TO_REMOTE) local to remote else remote to local
      val names = fileNames.toList().ifEmpty { Files.list(from).use { files -> files.filter { Files.isRegularFile(it) }.map { it.fileName.toString() }.toList() } }
      Files.createDirectories(to)
      for (name in names) Files.copy(from.resolve(name), to.resolve(name), StandardCopyOption.REPLACE_EXISTING)
      LOG.info("${javaClass.simpleName}: ${names.size} file(s) $syncDirection, $local <-> $credentials:$remotePath")
      true
    }
    catch (e: Exception) {
      LOG.warn("${javaClass.simpleName}: sync failed: ${e.message}")
      false
    }
    callback?.invoke(ok)
    return ok
  }

  companion object {
    private val LOG = Logger.getInstance(PySshProjectSynchronizer::class.java)
  }
}
