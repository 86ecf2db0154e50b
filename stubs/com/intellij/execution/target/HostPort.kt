// Stand-in for the host platform's host and port a target reaches something on.
package com.intellij.execution.target

data class HostPort(val host: String, val port: Int)
