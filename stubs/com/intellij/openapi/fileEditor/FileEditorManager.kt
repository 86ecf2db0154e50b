// Stand-in for the host platform's FileEditorManager: the project's open editor tabs, in opening
// order, and the selected one.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.CopyOnWriteArrayList

@Service(Service.Level.PROJECT)
class FileEditorManager(private val project: Project) {
  private val open = CopyOnWriteArrayList<TextEditor>()

  @Volatile
  var selectedEditor: FileEditor? = null
    private set

  val openFiles: List<VirtualFile> get() = open.map { it.file }
  val selectedFile: VirtualFile? get() = selectedEditor?.file

  /** Opens [file] in a text editor and selects it. */
  fun openFile(file: VirtualFile): FileEditor = open(file, true)

  fun openEditor(descriptor: OpenFileDescriptor, focusEditor: Boolean): List<FileEditor> = listOf(open(descriptor.file, focusEditor))

  fun closeFile(file: VirtualFile) {
    open.removeIf { it.file == file }
    if (selectedEditor?.file == file) selectedEditor = null
  }

  private fun open(file: VirtualFile, select: Boolean): FileEditor {
    val editor = open.firstOrNull { it.file == file } ?: object : TextEditor {
      override val file: VirtualFile = file
      override val editor: Editor by lazy { EditorEx(Document(file), project) }
      override fun toString(): String = "TextEditor(${file.getName()})"
    }.also { open.add(it) }
    if (select) selectedEditor = editor
    return editor
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): FileEditorManager = project.service()
  }
}
