// Stand-in for the profiler plug-in's description of one call tree tab.
package com.intellij.profiler.api

class CallTreeBuildingData(
  val modelProvider: CallTreeModelProvider,
  val name: String,
  val renderer: CallStackElementRenderer<*>,
  val valueMetric: ValueMetric,
)
