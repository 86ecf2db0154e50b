// Stand-in for the host platform's module implementation: a module with one content root.
package com.intellij.openapi.module.impl

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.util.UserDataHolderBase
import java.nio.file.Path

class ModuleImpl(private val name: String, private val project: Project, val contentRoot: Path) : UserDataHolderBase(), Module {
  val rootManager: ModuleRootManager = ModuleRootManager(this)
  override fun getName(): String = name
  override fun getProject(): Project = project
  override fun toString(): String = "Module($name)"
}
