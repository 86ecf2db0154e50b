package com.jetbrains.rd.platform.codeWithMe

import com.intellij.openapi.components.Service
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** Gives every object sent to the client a number, the same number each time it is sent again. */
@Service(Service.Level.PROJECT)
class ThreadSafeIdHolder {
  private val ids = ConcurrentHashMap<Any, Long>()
  private val next = AtomicLong(1)

  fun getId(value: Any): Long = ids.computeIfAbsent(value) { next.getAndIncrement() }
}
