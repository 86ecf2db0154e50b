/*
 * Starts a ReportJob, built from the handler and the start and interval values, as a coroutine in
 * the caller's scope on the report dispatcher. It returns the Job so the caller can cancel it.
 */
package com.jetbrains.rd.platform.codeWithMe.monitor

import com.jetbrains.rd.platform.codeWithMe.core.coroutines.ReportDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ReportLauncher(
    private val handler: ProtocolHandler,
    private val startMs: Long,
    private val intervalMs: Long
) {
    fun start(scope: CoroutineScope): Job {
        return scope.launch(ReportDispatchers.dispatcher(), block = ReportJob(handler, startMs, intervalMs))
    }
}
