package com.intellij.python.profiler.calltree

/** The profiler the stats come from: cProfile lists callers outermost first, yappi innermost first. */
enum class ProfilerType { CPROFILE, YAPPI }
