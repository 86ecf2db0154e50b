// Stand-in for the Python plug-in's listener of a debug session's frame.
package com.jetbrains.python.debugger

interface PyFrameListener {
  fun frameChanged() {}
  fun sessionStopped(communication: PyFrameAccessor?) {}
}
