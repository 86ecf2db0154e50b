// Stand-in for the framework's shortcut to the project of a data context.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.project.Project

fun DataProvider.getProject(): Project? = getData("project") as? Project
