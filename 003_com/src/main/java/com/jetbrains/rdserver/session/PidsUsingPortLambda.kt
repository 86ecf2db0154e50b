/*
 * Wraps a port in a suspending no-argument function that looks up the process IDs using that port.
 */
package com.jetbrains.rdserver.session

import com.jetbrains.rdserver.portForwarding.utils.LsofInfoUtil

internal class PidsUsingPortLambda(private val port: Int) : suspend () -> List<Int> {
  override suspend fun invoke(): List<Int> {
    return LsofInfoUtil.getPidsUsingPort(port)
  }
}
