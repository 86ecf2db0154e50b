/*
 * Runs table commands for a Python debug session through a frame accessor, and passes the
 * accessor's frame-change and session-stop events on to registered session listeners. A typed
 * table command is mapped to a command type and optional slice parameters. It is then turned into
 * code by the supplied code provider and sent to the accessor. Debugger errors come back as table
 * data exceptions. The listener list is shared between the event callbacks and add/remove, and all
 * of them lock the executor itself.
 */
package com.intellij.scientific.py.tables.commands

import com.intellij.openapi.util.registry.Registry
import com.intellij.scientific.tables.DSTableDataException
import com.intellij.scientific.tables.api.DSSessionListener
import com.intellij.scientific.tables.api.DSTableCommandExecutor
import com.intellij.scientific.tables.api.DescribeTableCommand
import com.intellij.scientific.tables.api.ImageLoadCommand
import com.intellij.scientific.tables.api.ImageStartLoadCommand
import com.intellij.scientific.tables.api.InfoTableCommand
import com.intellij.scientific.tables.api.SliceTableCommand
import com.intellij.scientific.tables.api.TableCommand
import com.intellij.scientific.tables.api.TableCommandCodeProvider
import com.intellij.scientific.tables.api.VisualizationDataTableCommand
import com.jetbrains.python.debugger.PyDebuggerException
import com.jetbrains.python.debugger.PyFrameAccessor
import com.jetbrains.python.debugger.PyFrameListener
import com.jetbrains.python.debugger.pydev.tables.PyDevCommandParameters
import com.jetbrains.python.tables.TableCommandParameters
import com.jetbrains.python.tables.TableCommandType

/**
 * Executes table commands through a [PyFrameAccessor] and forwards its frame and session events to the registered listeners.
 */
class DSFrameAccessorCommandExecutor(private val frameAccessor: PyFrameAccessor) : DSTableCommandExecutor {
  /**
   * Guarded by the executor's own monitor; see the synchronized blocks in the frame listener and
   * in add/remove.
   */
  private val listeners = mutableListOf<DSSessionListener>()

  init {
    frameAccessor.addFrameListener(object : PyFrameListener {
      override fun frameChanged() {
        synchronized(this@DSFrameAccessorCommandExecutor) {
          // Iterating a copy lets a listener add or remove listeners during the callback (the lock
          // is reentrant) without a ConcurrentModificationException.
          listeners.toList().forEach { it.frameChanged() }
        }
      }

      override fun sessionStopped(communication: PyFrameAccessor?) {
        synchronized(this@DSFrameAccessorCommandExecutor) {
          listeners.toList().forEach { it.sessionStopped() }
        }
      }
    })
  }

  override fun getDataAccessorClass(): Class<*> {
    return frameAccessor.javaClass
  }

  override fun isExecutionAvailable(): Boolean {
    return true
  }

  /**
   * Raw code is always sent as a plain SLICE command with no row range or format.
   */
  override fun executeCommand(commandCode: String): String {
    return executeTableCommand(commandCode, TableCommandType.SLICE, null)
  }

  override fun executeCommand(tableCommand: TableCommand, tableCommandCodeProvider: TableCommandCodeProvider): String {
    val commandType = when (tableCommand) {
      is DescribeTableCommand -> TableCommandType.DF_DESCRIBE
      is InfoTableCommand -> TableCommandType.DF_INFO
      is SliceTableCommand -> if (Registry.get("tables.command.slice.mode").asBoolean()) TableCommandType.SLICE_CSV
      else TableCommandType.SLICE
      is VisualizationDataTableCommand -> TableCommandType.VISUALIZATION_DATA
      is ImageStartLoadCommand -> TableCommandType.IMAGE_START_CHUNK_LOAD
      is ImageLoadCommand -> TableCommandType.IMAGE_CHUNK_LOAD
    }
    // Only slice commands carry parameters (row range and format); every other command type sends
    // null.
    val commandParameters = if (tableCommand is SliceTableCommand) {
      PyDevCommandParameters(
        startRow = tableCommand.startRow,
        endRow = tableCommand.endRow,
        format = tableCommand.format
      )
    }
    else {
      null
    }

    return try {
      executeTableCommand(tableCommandCodeProvider.getCommandCode(tableCommand), commandType, commandParameters)
    }
    catch (e: PyDebuggerException) {
      // Callers see one table exception type; only the debugger message is kept, not the original
      // exception.
      throw DSTableDataException(e.message)
    }
  }

  override fun notifyAsyncOutputLoaded() {
  }

  override fun restoreOutputWithoutStaticTableData() {
  }

  override fun addSessionListener(listener: DSSessionListener) {
    synchronized(this) {
      listeners.add(listener)
    }
  }

  override fun removeSessionListener(listener: DSSessionListener) {
    synchronized(this) {
      listeners.remove(listener)
    }
  }

  private fun executeTableCommand(commandText: String,
                                  commandType: TableCommandType,
                                  commandParameters: TableCommandParameters?): String {
    // A null result from the accessor becomes an empty string, so both executeCommand overloads
    // never return null.
    return frameAccessor.execTableCommand(commandText, commandType, commandParameters) ?: ""
  }
}
