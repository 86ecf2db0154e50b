// Stand-in for the Python plug-in's helpers locator: the helper scripts shipped under helpers/ in the
// parts' resources (plugins/<part>/helpers on the class path), or under the folder the system property
// python.helpers.path names; the community helpers root is that folder, else python-helpers under the
// temporary folder.
package com.jetbrains.python

import java.nio.file.Files
import java.nio.file.Path

object PythonHelpersLocator {
  @JvmStatic
  fun getCommunityHelpersRoot(): Path =
    Path.of(System.getProperty("python.helpers.path", Path.of(System.getProperty("java.io.tmpdir"), "python-helpers").toString()))

  @JvmStatic
  fun findPathStringInHelpers(relativePath: String): String {
    System.getProperty("python.helpers.path")?.let { return Path.of(it, relativePath).toString() }
    val roots = PythonHelpersLocator::class.java.classLoader.getResources("plugins").toList().map { Path.of(it.toURI()) }
    val found = roots.flatMap { root -> Files.list(root).use { it.toList() } }.sorted()
      .map { it.resolve("helpers").resolve(relativePath) }.firstOrNull { Files.exists(it) }
    return (found ?: Path.of("helpers", relativePath)).toString()
  }
}
