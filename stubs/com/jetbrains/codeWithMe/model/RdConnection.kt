// Stand-in for the generated protocol model's RdConnection: one forwarded connection's signals in both directions.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.Signal

class RdConnection(val id: String, val port: Int) {
  /** Bytes from the other side, to be written to the accepted local socket. */
  val toServerSocket = Signal<DebugTrafficInfo>()
  /** Bytes read from the accepted local socket, for the other side. */
  val toDestinationSocket = Signal<DebugTrafficInfo>()
  val destinationSocketInputShutdown = Signal<Unit>()
  val destinationSocketOutputShutdown = Signal<Unit>()
  val acceptedConnectionSocketInputShutdown = Signal<Unit>()
  val acceptedConnectionSocketOutputShutdown = Signal<Unit>()
  /** Fired by the other side once it has its end of the connection. */
  val ready = Signal<Unit>()

  /** Where the model's handlers are queued (set by the side that owns the connection). */
  @Volatile
  var scheduler: IScheduler? = null
}
