package com.jetbrains.rd.platform.codeWithMe.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The application-wide scope the connection's background work (transport creation, reports) runs in. */
class ReportDispatchers private constructor() {
  val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  companion object {
    private val instance = ReportDispatchers()

    @JvmStatic
    fun getInstance(): ReportDispatchers = instance

    val dispatcher: CoroutineDispatcher get() = Dispatchers.IO
  }
}
