// Stand-in for the protocol model of how a balloon behaves on the client: its title and when it hides.
package com.jetbrains.rd.ide.model

data class BeBalloonBehavior(val title: String?, val hideOnClickOutside: Boolean, val fadeoutTime: Long)
