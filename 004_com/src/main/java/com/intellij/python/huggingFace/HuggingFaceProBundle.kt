package com.intellij.python.huggingFace

import com.intellij.DynamicBundle

/** Messages of the model hub tools: `messages/HuggingFaceProBundle.properties`. */
object HuggingFaceProBundle : DynamicBundle("messages.HuggingFaceProBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
