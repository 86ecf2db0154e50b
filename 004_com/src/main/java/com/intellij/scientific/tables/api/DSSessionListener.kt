package com.intellij.scientific.tables.api

/** Told when the frame the table variables live in changes or the session ends. */
interface DSSessionListener {
  fun frameChanged()
  fun sessionStopped()
}
