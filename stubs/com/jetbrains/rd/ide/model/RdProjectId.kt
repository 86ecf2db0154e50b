// Stand-in for the protocol model's project id: names a project to the client.
package com.jetbrains.rd.ide.model

data class RdProjectId(val value: String)
