// Stand-in for the Python plug-in's extension point that may show a debugger container its own way.
package com.jetbrains.python.debugger.pydev.tables

import com.jetbrains.python.debugger.PyDebugValue
import com.jetbrains.python.debugger.PyFrameAccessor

interface PyNumericContainerPopupCustomizer {
  /** True when it showed the value; false lets the debugger show its own popup. */
  fun showFullValuePopup(frameAccessor: PyFrameAccessor, debugValue: PyDebugValue): Boolean
}
