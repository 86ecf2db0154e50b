/*
 * Runs the connection loop and, however it ends, marks the connection disconnected.
 */
package com.jetbrains.rd.platform.codeWithMe.monitor

import com.jetbrains.rd.platform.codeWithMe.support.ConnectionTags

internal class DisconnectJob(
    private val connection: SocketConnection
) {
    suspend fun execute() {
        try {
            connection.runLoop()
        } finally {
            // Runs on normal return, on an exception and on cancellation alike.
            connection.connected.set(ConnectionTags.DISCONNECTED)
        }
    }
}
