// Stand-in for the host platform's ModuleRootManager: a module's content roots and its SDK.
package com.intellij.openapi.roots

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.impl.ModuleImpl
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile

class ModuleRootManager(private val module: ModuleImpl) {
  @Volatile
  var sdk: Sdk? = null

  val contentRoots: Array<VirtualFile> get() = listOfNotNull(LocalFileSystem.getInstance().findFileByNioFile(module.contentRoot)).toTypedArray()

  companion object {
    @JvmStatic
    fun getInstance(module: Module): ModuleRootManager = (module as ModuleImpl).rootManager
  }
}
