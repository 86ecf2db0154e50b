package com.jetbrains.rd.platform.codeWithMe.context

/** The client context the current thread works for (set while a client's request is handled). */
class ClientContextHolder {
  class Context(private val value: Any?) {
    fun value(): Any? = value
  }

  private val current = ThreadLocal<Any?>()

  fun current(): Context = Context(current.get())

  /** Runs [action] with [value] as the current context. */
  fun <T> withContext(value: Any?, action: () -> T): T {
    val previous = current.get()
    current.set(value)
    try {
      return action()
    }
    finally {
      current.set(previous)
    }
  }

  companion object {
    @JvmField
    val INSTANCE: ClientContextHolder = ClientContextHolder()
  }
}
