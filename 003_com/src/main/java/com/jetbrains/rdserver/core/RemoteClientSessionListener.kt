package com.jetbrains.rdserver.core

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Told about client sessions as they start. */
interface RemoteClientSessionListener {
  /** Called before [session] starts serving its project; [lifetime] ends with the session. */
  fun beforeProjectSessionInitialized(lifetime: LifetimeDefinition, session: RemoteProjectSessionImpl)
}
