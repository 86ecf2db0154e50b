/*
 * Holds one Logger created for ClientWireRegistry's class, exposed to Java as a static getter.
 */
package com.jetbrains.rd.platform.codeWithMe.registry

import com.intellij.openapi.diagnostic.Logger

object TimingLogger {
    private val logger = Logger.getInstance(ClientWireRegistry::class.java)

    @JvmStatic
    fun getLogger(): Logger = logger
}
