/*
 * Counts sent and received bytes and turns them into per-second rates each time updateRates runs.
 * The byte counters are atomic, so they can be added to concurrently, while updateRates changes
 * the rate and last-sample fields as plain values. A shared enabled flag in the companion decides
 * whether received bytes are counted, whether trace output is written and whether the sample time
 * moves forward.
 */
package com.jetbrains.rd.platform.codeWithMe.monitor.traffic

import com.jetbrains.codeWithMe.model.ClientReflection
import com.jetbrains.rd.platform.codeWithMe.support.ConnectionState
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.atomic.AtomicLong

class TrafficMeter {
    val sentBytes = AtomicLong(0L)
    val receivedBytes = AtomicLong(0L)

    /**
     * Bytes per second sent between the last two updateRates calls.
     */
    var sendRate = 0L
        private set

    var receiveRate = 0L
        private set

    private var lastSentBytes = 0L
    private var lastReceivedBytes = 0L
    /**
     * Start of the current measuring window, in the same unit as currentTimeNanos in updateRates.
     */
    private var lastSampleTime: Long

    init {
        // Current timestamp, read through a reflectively resolved method
        val arguments = ClientReflection.arguments()
        val method = ClientReflection.method(4881850708202561637L, 27467368186393L)
        lastSampleTime = try {
            method.invoke(null, *arguments) as Long
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // Enables the shared flag when a connection state is present
        if (ConnectionState.current() != null) {
            enabled = true
        }
    }

    fun updateRates() {
        val isDisabled = isDisabled
        if (!isDisabled && MeterLogger.logger.isTraceEnabled) {
            MeterLogger.logger.trace(traceMessage)
        }
        // Current timestamp, read through a reflectively resolved method
        val arguments = ClientReflection.arguments()
        val method = ClientReflection.method(-4208634459382634931L, 40545721893937L)
        val currentTimeNanos = try {
            method.invoke(null, *arguments) as Long
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // Whole milliseconds since the window start, floored to 1 so the division below is never
        // by zero: 2,500,000 ns gives 2 ms, and 400,000 ns gives 0, which is raised to 1.
        val deltaMs = (currentTimeNanos - lastSampleTime) / 1_000_000
        val effectiveDeltaMs = deltaMs.coerceAtLeast(1)
        // While disabled, the window start stays put, so the next delta also spans the disabled
        // calls.
        val currentSent = if (isDisabled) sentBytes.get() else sentBytes.get().also {
            lastSampleTime = currentTimeNanos
        }
        // For example, 5,000 new bytes over 250 ms gives 5000 * 1000 / 250 = 20,000 bytes per
        // second.
        val newSendRate = (currentSent - lastSentBytes) * 1000 / effectiveDeltaMs
        sendRate = newSendRate
        lastSentBytes = currentSent
        val currentReceived = receivedBytes.get()
        val newReveicedRate = (currentReceived - lastReceivedBytes) * 1000 / effectiveDeltaMs
        receiveRate = newReveicedRate
        lastReceivedBytes = currentReceived
        if (isDisabled) {
            ConnectionState.log("")
        }
    }

    fun addSentBytes(bytes: Long) {
        sentBytes.addAndGet(bytes)
    }

    fun addReceivedBytes(bytes: Long) {
        // Unlike addSentBytes, this drops bytes while disabled and ignores zero or negative
        // amounts.
        if (isDisabled) return
        if (bytes > 0L) {
            receivedBytes.addAndGet(bytes)
        }
    }

    companion object {
        var enabled = false

        val isDisabled get() = !enabled

        private val traceMessage = ""

        /**
         * Runs when the companion is first loaded and sets enabled to true.
         */
        init {
            if (!enabled) {
                enabled = true
            }
        }
    }
}
