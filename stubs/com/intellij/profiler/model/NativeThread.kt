// Stand-in for the profiler plug-in's thread of a profile.
package com.intellij.profiler.model

data class NativeThread(val id: String, val name: String)
