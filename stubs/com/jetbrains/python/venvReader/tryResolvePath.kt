// Stand-in for the Python plug-in's path parsing: the absolute path a string names, or null when it isn't a path.
package com.jetbrains.python.venvReader

import java.nio.file.InvalidPathException
import java.nio.file.Path

fun tryResolvePath(path: String): Path? =
  try {
    Path.of(path).toAbsolutePath()
  }
  catch (_: InvalidPathException) {
    null
  }
