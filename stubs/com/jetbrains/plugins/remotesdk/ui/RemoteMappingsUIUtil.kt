// Stand-in for the remote-SDK plug-in's mapping presentation: "local → remote" pairs, project paths shown relative.
package com.jetbrains.plugins.remotesdk.ui

import com.intellij.openapi.project.Project
import com.intellij.util.PathMappingSettings

object RemoteMappingsUIUtil {
  @JvmStatic
  fun getPresentation(project: Project, mappings: List<PathMappingSettings.PathMapping>): String? =
    mappings.joinToString("; ") {
      val local = project.getBasePath()?.let { base -> if (it.localRoot == base) "<Project root>" else it.localRoot } ?: it.localRoot
      "$local→${it.remoteRoot}"
    }.ifEmpty { null }
}
