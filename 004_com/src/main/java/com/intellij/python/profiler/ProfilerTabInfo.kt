package com.intellij.python.profiler

/** An extra tab of a profile's result view, by its title. */
data class ProfilerTabInfo(val title: String)
