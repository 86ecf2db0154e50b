/*
 * Gives callers one shared logger registered under SocketConnection's class.
 */
@file:JvmName("LogHolder")

package com.jetbrains.rd.platform.codeWithMe.monitor

import com.intellij.openapi.diagnostic.Logger

val log: Logger = Logger.getInstance(SocketConnection::class.java)
