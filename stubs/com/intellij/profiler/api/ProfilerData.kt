// Stand-in for the profiler plug-in's result of a profiling session.
package com.intellij.profiler.api

interface ProfilerData
