// Stand-in for the Python plug-in's chunk of an array shown by the data viewer: the value, its size and cell format.
package com.jetbrains.python.debugger

class ArrayChunk(val value: PyDebugValue, val rows: Int, val columns: Int, val format: String?)
