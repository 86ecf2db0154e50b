// Stand-in for the profiler plug-in's time metric: values are milliseconds.
package com.intellij.profiler.api

object TimeValueMetric : ValueMetric {
  override fun format(value: Long): String = "$value ms"
}
