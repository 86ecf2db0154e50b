package com.intellij.python.endpoints

import com.intellij.openapi.module.Module

/**
 * A web application and the module it belongs to.
 */
data class ModuleWebApplication(val module: Module, val webApplication: WebApplication)
