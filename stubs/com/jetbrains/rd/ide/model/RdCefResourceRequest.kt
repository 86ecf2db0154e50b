// Stand-in for the protocol model of a browser resource request sent to the host.
package com.jetbrains.rd.ide.model

data class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)
