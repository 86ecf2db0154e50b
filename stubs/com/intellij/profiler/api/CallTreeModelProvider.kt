// Stand-in for the profiler plug-in's source of call tree models, one per thread.
package com.intellij.profiler.api

import com.intellij.profiler.model.CallTreeModel
import com.intellij.profiler.model.NativeThread

interface CallTreeModelProvider {
  fun getModels(): Map<NativeThread, CallTreeModel<BaseCallStackElement>>
}
