// Stand-in for the host platform's file type.
package com.intellij.openapi.fileTypes

interface FileType {
  val name: String
}
