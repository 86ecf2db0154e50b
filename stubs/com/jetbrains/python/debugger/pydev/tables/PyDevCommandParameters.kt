// Stand-in for the Python plug-in's slice parameters of a table command: row range and cell format.
package com.jetbrains.python.debugger.pydev.tables

import com.jetbrains.python.tables.TableCommandParameters

data class PyDevCommandParameters(val startRow: Int, val endRow: Int, val format: String?) : TableCommandParameters
