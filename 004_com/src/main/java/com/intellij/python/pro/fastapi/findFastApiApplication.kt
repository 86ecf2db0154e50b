package com.intellij.python.pro.fastapi

import com.jetbrains.python.psi.PyAssignmentStatement
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PyTargetExpression
import com.jetbrains.python.psi.resolve.PyResolveImportUtil

private val FASTAPI_CLASS_NAMES = setOf("fastapi.FastAPI", "fastapi.applications.FastAPI")

/** The first top-level name of the file assigned a `FastAPI(...)` instance, the callee resolved through the imports. */
fun findFastApiApplicationWithResolve(pyFile: PyFile): PyTargetExpression? =
  pyFile.statements.filterIsInstance<PyAssignmentStatement>()
    .firstOrNull { assignment ->
      val callee = (assignment.assignedValue as? PyCallExpression)?.callee ?: return@firstOrNull false
      PyResolveImportUtil.qualifiedNameThroughImports(callee) in FASTAPI_CLASS_NAMES
    }
    ?.targets?.filterIsInstance<PyTargetExpression>()?.firstOrNull()
