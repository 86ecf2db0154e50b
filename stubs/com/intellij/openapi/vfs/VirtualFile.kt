// Stand-in for the host platform's VirtualFile: a file of the local disk.
package com.intellij.openapi.vfs

import java.nio.file.Files
import java.nio.file.Path

open class VirtualFile internal constructor(private val path: Path) {
  fun toNioPath(): Path = path
  open fun getName(): String = path.fileName?.toString() ?: path.toString()
  fun getPath(): String = path.toString().replace('\\', '/')
  fun isDirectory(): Boolean = Files.isDirectory(path)
  fun isValid(): Boolean = Files.exists(path)
  fun contentsToByteArray(): ByteArray = Files.readAllBytes(path)
  override fun equals(other: Any?): Boolean = other is VirtualFile && other.path == path
  override fun hashCode(): Int = path.hashCode()
  override fun toString(): String = "file://" + getPath()
}
