package com.jetbrains.rd.platform.codeWithMe.connection

import com.jetbrains.rd.platform.codeWithMe.monitor.FeatureFlags
import com.jetbrains.rd.util.lifetime.Lifetime

/** The transport creators a connection may try, and the creation of its transport from the first that connects. */
interface TransportCreators {
  fun getCreators(): List<RemoteTarget>
  fun addCreator(creator: RemoteTarget)
  fun addCreators(creators: List<RemoteTarget>)
  fun getCreatorsByTransport(transportType: FeatureFlags): List<RemoteTarget>
  suspend fun createTransport(lifetime: Lifetime): ConnectedSession
}
