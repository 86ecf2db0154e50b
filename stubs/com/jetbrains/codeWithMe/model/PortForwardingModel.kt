// Stand-in for the generated protocol model of port forwarding: the signal asking the client to open a URL.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Signal

class PortForwardingModel {
  val openUrlInBrowser: Signal<String> = Signal()
}
