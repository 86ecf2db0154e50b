// Stand-in for the Docker plug-in's icons: blank placeholders.
package com.intellij.docker

import com.intellij.openapi.util.IconLoader
import javax.swing.Icon

object DockerIcons {
  @JvmField
  val DockerCompose: Icon = IconLoader.getIcon("/icons/dockerCompose.svg", DockerIcons::class.java)
}
