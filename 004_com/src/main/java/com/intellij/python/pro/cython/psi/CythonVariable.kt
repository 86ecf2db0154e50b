package com.intellij.python.pro.cython.psi

import com.jetbrains.python.psi.PyTargetExpression

/** A name a `cdef` statement declares, e.g. x in `cdef int x = 1`. */
class CythonVariable(name: String, start: Int, end: Int) : PyTargetExpression(null, name, start, end)
