// Stand-in for the wire-protocol framework's kind of a collection change: an entry added or removed.
package com.jetbrains.rd.util.reactive

enum class AddRemove { Add, Remove }
