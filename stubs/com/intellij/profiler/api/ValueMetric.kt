// Stand-in for the profiler plug-in's metric of call tree values.
package com.intellij.profiler.api

interface ValueMetric {
  fun format(value: Long): String
}
