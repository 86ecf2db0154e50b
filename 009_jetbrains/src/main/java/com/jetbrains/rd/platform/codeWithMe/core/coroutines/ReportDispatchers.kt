package com.jetbrains.rd.platform.codeWithMe.core.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher the connection reports run on. */
object ReportDispatchers {
  fun dispatcher(): CoroutineDispatcher = Dispatchers.Default
}
