// Stand-in for the host platform's FileEditorManager: the project's open editor tabs, in opening order.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

@Service(Service.Level.PROJECT)
class FileEditorManager {
  private val files = mutableListOf<VirtualFile>()
  private var selected: VirtualFile? = null

  val openFiles: List<VirtualFile> get() = synchronized(files) { files.toList() }
  val selectedFile: VirtualFile? get() = selected

  fun openEditor(descriptor: OpenFileDescriptor, focusEditor: Boolean): List<Any> {
    synchronized(files) { if (descriptor.file !in files) files.add(descriptor.file) }
    if (focusEditor) selected = descriptor.file
    return emptyList()
  }

  fun closeFile(file: VirtualFile) {
    synchronized(files) { files.remove(file) }
    if (selected == file) selected = null
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): FileEditorManager = project.getService(FileEditorManager::class.java)
  }
}
