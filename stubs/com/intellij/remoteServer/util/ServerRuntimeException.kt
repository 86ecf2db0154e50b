// Stand-in for the host platform's ServerRuntimeException: a remote server refused a request.
package com.intellij.remoteServer.util

class ServerRuntimeException(message: String) : Exception(message)
