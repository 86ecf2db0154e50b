package com.intellij.scientific.tables

import java.util.concurrent.atomic.AtomicLong

/** Identifies one data request, so an answer can be matched to the request it belongs to. */
class DataId {
  val id: Long = counter.incrementAndGet()

  override fun toString(): String = "DataId($id)"

  private companion object {
    val counter = AtomicLong()
  }
}
