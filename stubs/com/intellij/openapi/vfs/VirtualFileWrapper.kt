// Stand-in for the host platform's chosen file of a save dialog.
package com.intellij.openapi.vfs

import java.io.File

class VirtualFileWrapper(val file: File)
