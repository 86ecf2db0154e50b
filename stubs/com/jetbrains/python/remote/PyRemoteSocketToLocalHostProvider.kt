// Stand-in for the Python plug-in's provider of a remote socket that leads back to a local port.
package com.jetbrains.python.remote

interface PyRemoteSocketToLocalHostProvider {
  /** The host and port that reach [localPort] of this machine from the remote side. */
  fun getRemoteSocket(localPort: Int): Pair<String, Int>
}
