// Stand-in for the wire-protocol framework's IdKind: which end of a connection allocates an id.
package com.jetbrains.rd.framework

enum class IdKind { Client, Server }
