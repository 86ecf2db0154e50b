package com.intellij.python.profiler.calltree

/** What makes two frames the same function: its full name and line. */
data class ComparisonKey(val fullName: String, val line: Int)
