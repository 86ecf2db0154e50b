package com.intellij.python.pro.cython.psi

import com.intellij.psi.util.QualifiedName
import com.jetbrains.python.psi.PyImportElement

/** A name a `cimport` statement brings in from another Cython module. */
class CythonCImportElement(imported: QualifiedName, asName: String?, start: Int, end: Int) : PyImportElement(imported, asName, start, end)
