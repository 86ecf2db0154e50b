// Stand-in for the Python plug-in's conversion of a Kotlin result into a Python result.
package com.jetbrains.python.errorProcessing

import com.jetbrains.python.Result

fun <T> kotlin.Result<T>.asPythonResult(): Result<T, PyError> =
  fold({ Result.success(it) }, { Result.failure(PyError(it.message ?: it.toString())) })
