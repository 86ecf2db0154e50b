// Stand-in for the profiler plug-in's model provider that builds the models on first request.
package com.intellij.profiler.api

import com.intellij.profiler.model.CallTreeModel
import com.intellij.profiler.model.NativeThread

class LazyCallTreeModelProviderImpl(builder: () -> Map<NativeThread, CallTreeModel<BaseCallStackElement>>) : CallTreeModelProvider {
  private val lazyModels by lazy(builder)

  override fun getModels(): Map<NativeThread, CallTreeModel<BaseCallStackElement>> = lazyModels
}
