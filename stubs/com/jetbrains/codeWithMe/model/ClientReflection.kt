// Stand-in for the protocol model's reflective call table: resolves methods and fields by their hidden keys.
// The key table is part of the product's protected build and is not present here, so resolving a key fails.
package com.jetbrains.codeWithMe.model

import java.lang.reflect.Field
import java.lang.reflect.Method

object ClientReflection {
  private val table: Map<Long, Method> = emptyMap()

  @JvmStatic
  fun noArgs(): Array<Any?> = emptyArray()

  @JvmStatic
  fun args(vararg values: Any?): Array<Any?> = arrayOf(*values)

  @JvmStatic
  fun arguments(vararg values: Any?): Array<Any?> = arrayOf(*values)

  @JvmStatic
  fun invocationArguments(vararg values: Any?): Array<Any?> = arrayOf(*values)

  @JvmStatic
  fun method(key: Long, seed: Long): Method =
    table[key xor seed] ?: throw IllegalStateException("No reflective call table entry for key $key in this build")

  @JvmStatic
  fun resolveMethod(key: Long, seed: Long): Method = method(key, seed)

  @JvmStatic
  fun field(key: Long, seed: Long): Field =
    throw IllegalStateException("No reflective field table entry for key $key in this build")
}
