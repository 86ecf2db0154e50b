package com.jetbrains.thinclient.session.certificates

import com.jetbrains.rd.platform.codeWithMe.P.E
import com.jetbrains.rd.platform.codeWithMe.P.q

/** What the host's certificate says about it: flags (bit 1: an unattended host), its licence and its product. */
class HostAttribution(private val flags: Int, val license: E, val productInfo: q) {
  fun hasFlag(flag: Int): Boolean = flags and flag == flag
}
