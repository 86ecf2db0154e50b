// Stand-in for the framework's re-entrance guard: runs the action only while the flag is off, with the flag on.
package com.jetbrains.rd.platform.util

import com.jetbrains.rd.util.reactive.IProperty

inline fun noReenter(flag: IProperty<Boolean>, action: () -> Unit) {
  if (flag.value) return
  flag.value = true
  try {
    action()
  }
  finally {
    flag.value = false
  }
}
