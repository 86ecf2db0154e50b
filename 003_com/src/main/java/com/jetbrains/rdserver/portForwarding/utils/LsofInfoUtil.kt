package com.jetbrains.rdserver.portForwarding.utils

import java.util.concurrent.TimeUnit

/** Asks `lsof` which processes use a port. */
object LsofInfoUtil {
  /** Ids of the processes that have [port] open; empty when none do or `lsof` cannot be run. */
  fun getPidsUsingPort(port: Int): List<Int> {
    val process = try {
      ProcessBuilder("lsof", "-t", "-i", ":$port").redirectErrorStream(true).start()
    }
    catch (e: java.io.IOException) {
      return emptyList()
    }
    val output = process.inputStream.bufferedReader().readText()
    if (!process.waitFor(10, TimeUnit.SECONDS)) {
      process.destroy()
      return emptyList()
    }
    return output.lineSequence().mapNotNull { it.trim().toIntOrNull() }.distinct().toList()
  }
}
