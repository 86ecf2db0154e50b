package com.intellij.python.docker

import com.intellij.DynamicBundle

object PyDockerBundle : DynamicBundle("messages.PyDockerBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
