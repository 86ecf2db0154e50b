package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Files
import java.nio.file.Path

/** Deletes the files and folders a client selected in its project view. */
object BackendProjectViewDeleteElementProvider : DeleteProvider {
  override fun deleteElement(dataContext: DataContext) {
    @Suppress("UNCHECKED_CAST")
    val files = dataContext.getData(PlatformDataKeys.VIRTUAL_FILE_ARRAY.name) as? Array<VirtualFile> ?: return
    for (file in files) {
      val path = Path.of(file.path)
      if (Files.isDirectory(path)) path.toFile().deleteRecursively() else Files.deleteIfExists(path)
    }
  }
}
