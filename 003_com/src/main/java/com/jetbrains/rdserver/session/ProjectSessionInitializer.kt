/*
 * Holds a listener, a lifetime definition and a project session, and on initialize passes the
 * definition and session to the listener's before-initialization callback.
 */
package com.jetbrains.rdserver.session

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

class ProjectSessionInitializer(private val listener: RemoteClientSessionListener,
                                private val definition: LifetimeDefinition,
                                private val session: RemoteProjectSessionImpl) {

    fun initialize() {
        // The listener gets the definition itself, so it can terminate that lifetime, not just
        // watch it.
        listener.beforeProjectSessionInitialized(definition, session)
    }
}
