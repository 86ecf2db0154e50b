// Stand-in for the framework's project id call form.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId

fun Project.getRdProjectId(): RdProjectId = rdProjectId
