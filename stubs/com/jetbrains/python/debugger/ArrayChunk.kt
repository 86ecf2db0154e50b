// Stand-in for the Python plug-in's chunk of an array shown by the data viewer: the value, its size,
// cell format, and the cells with their row and column labels.
package com.jetbrains.python.debugger

class ArrayChunk(
  val value: PyDebugValue,
  val rows: Int,
  val columns: Int,
  val format: String?,
  val rowLabels: List<String> = emptyList(),
  val columnLabels: List<String> = emptyList(),
  val data: List<List<String>> = emptyList(),
)
