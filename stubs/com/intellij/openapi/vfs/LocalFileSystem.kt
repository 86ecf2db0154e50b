// Stand-in for the host platform's LocalFileSystem: finds files of the local disk.
package com.intellij.openapi.vfs

import java.nio.file.Files
import java.nio.file.Path

class LocalFileSystem private constructor() {
  fun findFileByNioFile(path: Path): VirtualFile? =
    if (Files.exists(path)) VirtualFile(path.toAbsolutePath().normalize()) else null

  fun findFileByPath(path: String): VirtualFile? = findFileByNioFile(Path.of(path))

  fun refreshAndFindFileByNioFile(path: Path): VirtualFile? = findFileByNioFile(path)

  companion object {
    private val instance = LocalFileSystem()

    @JvmStatic
    fun getInstance(): LocalFileSystem = instance
  }
}
