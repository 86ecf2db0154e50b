// Stand-in for the host platform's TextAttributesKey: a named key of a colour-scheme entry.
package com.intellij.openapi.editor.colors

class TextAttributesKey private constructor(val externalName: String) {
  override fun equals(other: Any?): Boolean = other is TextAttributesKey && other.externalName == externalName
  override fun hashCode(): Int = externalName.hashCode()
  override fun toString(): String = externalName

  companion object {
    @JvmStatic
    fun createTextAttributesKey(externalName: String): TextAttributesKey = TextAttributesKey(externalName)
  }
}
