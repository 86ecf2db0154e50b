package com.jetbrains.rdserver.ports

/** Which port the host listens on. */
sealed class PortSpec

/** A port given by number (on the command line with -p). */
data class FixedPortSpec(val port: Int) : PortSpec()

/** Any free port the system hands out. */
object AnyFreePortSpec : PortSpec()
