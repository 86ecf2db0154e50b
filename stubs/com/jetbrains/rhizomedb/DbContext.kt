// Stand-in for the entity database's context: bound to a coroutine or thread while it reads the database.
// Nothing binds it here: there is no shared database between client and host in this tree.
package com.jetbrains.rhizomedb

class DbContext<out Q> private constructor(val impl: Q) {
  companion object {
    private val bound = ThreadLocal<DbContext<*>?>()

    fun isBound(): Boolean = bound.get() != null

    fun get(): DbContext<*> = bound.get() ?: throw IllegalStateException("no database context bound")
  }
}
