// Stand-in for the host platform's path mapper between a run's machine and this one.
package com.intellij.util

interface PathMapper {
  fun convertToLocal(remotePath: String): String
}
