// Stand-in for the protocol model of the process that asked the agent (the same model as RequesterProcessInfo).
package com.jetbrains.codeWithMe.model

typealias SshRequesterProcessInfo = RequesterProcessInfo
