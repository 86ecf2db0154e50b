package com.jetbrains.rd.platform.codeWithMe.connection

import com.jetbrains.rd.platform.codeWithMe.monitor.FeatureFlags
import com.jetbrains.rd.util.lifetime.Lifetime

/** One way to reach the other side: creates a transport of its kind, or null when it cannot. */
interface RemoteTarget {
  val name: String
  val transportType: FeatureFlags
  suspend fun createTransport(lifetime: Lifetime): ConnectedSession?
}
