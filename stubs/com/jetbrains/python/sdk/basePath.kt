// Stand-in for the Python plug-in's module base path helper.
package com.jetbrains.python.sdk

import com.intellij.openapi.module.Module

/** The folder of the module (here the project folder). */
fun getBasePath(module: Module?): String? = module?.project?.getBasePath()
