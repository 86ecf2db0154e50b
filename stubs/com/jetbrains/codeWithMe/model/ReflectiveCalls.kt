// Stand-in for the obfuscator's reflective call table: methods are looked up by packed ids that are not decoded here,
// so a lookup always fails.
package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

object ReflectiveCalls {
  @JvmStatic
  fun callArguments(): Array<Any?> = emptyArray()

  @JvmStatic
  fun lookupMethod(id: Long, key: Long): Method = throw UnsupportedOperationException("reflective call $id is hidden by its packed table")

  /** The arguments of a hidden reflective call, packed in the order given. */
  @JvmStatic
  fun packArguments(vararg args: Any?): Array<Any?> = arrayOf(*args)

  @JvmStatic
  fun resolveMethod(id: Long, key: Long): Method = lookupMethod(id, key)
}
