package com.intellij.python.pro.coverage

import com.intellij.execution.ExecutionException
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk

/** The interpreter cannot import coverage, and the bundled coverage is not to be used. */
class PyCoverageNotImportableException(val project: Project, val sdk: Sdk?) :
  ExecutionException("coverage is not importable by ${sdk?.homePath ?: "the interpreter"}: install it, or use the bundled coverage.py")
