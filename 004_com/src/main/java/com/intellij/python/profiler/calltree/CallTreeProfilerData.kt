package com.intellij.python.profiler.calltree

import com.intellij.profiler.api.CallTreeBuildingData
import com.intellij.profiler.api.LazyCallTreeModelProviderImpl
import com.intellij.profiler.api.ProfilerData
import com.intellij.profiler.api.TimeValueMetric
import com.intellij.python.profiler.ProfilerTabInfo

/** A Python profile: its call trees and extra tabs. */
class CallTreeProfilerData(val trees: List<CallTreeBuildingData>, val tabs: List<ProfilerTabInfo>) : ProfilerData {
  companion object {
    /** The tree of a profile without stacks. */
    val emptyTree: CallTreeBuildingData = CallTreeBuildingData(LazyCallTreeModelProviderImpl { emptyMap() }, "", PyCallStackElementRenderer(), TimeValueMetric)
  }
}
