// Stand-in for the host platform's RemoteServer: a named, configured server of a type.
package com.intellij.remoteServer.configuration

import com.intellij.remoteServer.ServerType

class RemoteServer<C : Any>(val name: String, val type: ServerType<C>, val configuration: C)
