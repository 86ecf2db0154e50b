// Stand-in for the generated protocol model's address of a file on one side of the connection.
package com.jetbrains.rd.ide.model

data class RemoteFileAddress(val path: String, val origin: SplitIde)
