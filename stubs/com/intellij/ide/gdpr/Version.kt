// Stand-in for the host platform's agreement document version (major.minor).
package com.intellij.ide.gdpr

data class Version(val major: Int, val minor: Int) {
  override fun toString(): String = "$major.$minor"

  /** No version (an agreement not accepted). */
  fun isUnknown(): Boolean = major < 0

  companion object {
    @JvmField
    val UNKNOWN: Version = Version(-1, -1)

    /** "major.minor"; [UNKNOWN] for none or a malformed text. */
    @JvmStatic
    fun fromString(text: String?): Version {
      val parts = text?.trim()?.split('.') ?: return UNKNOWN
      val major = parts[0].toIntOrNull() ?: return UNKNOWN
      return Version(major, parts.getOrNull(1)?.toIntOrNull() ?: 0)
    }
  }
}
