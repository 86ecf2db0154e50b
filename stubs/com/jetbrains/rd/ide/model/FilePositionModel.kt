// Stand-in for the protocol model of a position in a file.
package com.jetbrains.rd.ide.model

data class FilePositionModel(val filePath: String, val offset: Int, val column: Int)
