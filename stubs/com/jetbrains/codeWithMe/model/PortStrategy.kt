// Stand-in for the generated protocol model's PortStrategy: what to do when a forwarded port's local port is taken.
package com.jetbrains.codeWithMe.model

enum class PortStrategy { REASSIGN_WHEN_BUSY, ERROR_WHEN_BUSY }
