// Stand-in for the host platform's build-output file link: goes to a position in a file.
package com.intellij.build

import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.pom.Navigatable

class FileNavigatable(val fileDescriptor: OpenFileDescriptor?) : Navigatable
