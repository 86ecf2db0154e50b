// Stand-in for the host platform's telemetry Scope: a named area meters belong to.
package com.intellij.platform.diagnostic.telemetry

data class Scope(val name: String)
