// Stand-in for the host platform's ServerType: a kind of remote server (e.g. a Docker engine).
package com.intellij.remoteServer

abstract class ServerType<C : Any>(val id: String)
