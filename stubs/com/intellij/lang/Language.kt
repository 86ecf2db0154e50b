// Stand-in for the host platform's Language: an id.
package com.intellij.lang

open class Language(val id: String) {
  override fun toString(): String = "Language: $id"
}
