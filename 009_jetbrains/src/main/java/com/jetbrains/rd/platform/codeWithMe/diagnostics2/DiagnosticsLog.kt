/*
 * Shared logger keyed to the Diagnostics class; Java callers reach it through the DiagnosticsLog
 * class.
 */
@file:JvmName("DiagnosticsLog")

package com.jetbrains.rd.platform.codeWithMe.diagnostics2

import com.intellij.openapi.diagnostic.Logger

val diagnosticsLogger: Logger = Logger.getInstance(Diagnostics::class.java)
