/*
 * Shared logger keyed to ProtocolHandler; Java callers reach it through the ChannelDiagnosticsLog
 * class.
 */
@file:JvmName("ChannelDiagnosticsLog")

package com.jetbrains.rd.platform.codeWithMe.monitor

import com.intellij.openapi.diagnostic.Logger

val channelLogger: Logger = Logger.getInstance(ProtocolHandler::class.java)
