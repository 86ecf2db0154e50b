// Stand-in for the host platform's UniqueNameGenerator: the first name the validator accepts,
// numbering from 2 when the plain one is taken.
package com.intellij.util.text

object UniqueNameGenerator {
  @JvmStatic
  fun generateUniqueName(defaultName: String, prefix: String, suffix: String, beforeNumber: String, afterNumber: String,
                         validator: (String) -> Boolean): String {
    val plain = prefix + defaultName + suffix
    if (validator(plain)) return plain
    var i = 2
    while (true) {
      val candidate = prefix + defaultName + beforeNumber + i + afterNumber + suffix
      if (validator(candidate)) return candidate
      i++
    }
  }
}
