// Stand-in for the host platform's OpenFileDescriptor: which file of which project to open, and where in it.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

class OpenFileDescriptor @JvmOverloads constructor(val project: Project, val file: VirtualFile, val line: Int = -1, val column: Int = -1)
