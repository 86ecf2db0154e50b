// Stand-in for the protocol model of the local process that asked the agent something.
package com.jetbrains.codeWithMe.model

data class RequesterProcessInfo(val pid: Long?, val commandLine: String?)
