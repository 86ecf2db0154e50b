// Stand-in for the host platform's LightVirtualFile: a file that lives only in memory, known by its name.
package com.intellij.testFramework

import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Path

open class LightVirtualFile(private val fileName: String) : VirtualFile(Path.of("/light").resolve(fileName.replace('/', '_'))) {
  override fun getName(): String = fileName
  override fun equals(other: Any?): Boolean = this === other
  override fun hashCode(): Int = System.identityHashCode(this)
  override fun toString(): String = "light://$fileName"
}
