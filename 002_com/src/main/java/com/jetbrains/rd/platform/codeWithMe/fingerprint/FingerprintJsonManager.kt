package com.jetbrains.rd.platform.codeWithMe.fingerprint

import java.nio.file.Files
import java.nio.file.Path

/** Reads the fingerprints of the sessions logged in a log directory (its sessions file, a JSON list). */
class FingerprintJsonManager {
  fun getFingerprints(file: Path, createIfMissing: Boolean): List<Fingerprint> {
    if (!Files.exists(file)) {
      if (createIfMissing) Files.writeString(file, "[]")
      return emptyList()
    }
    val text = Files.readString(file)
    return FINGERPRINT.findAll(text).map { Fingerprint(it.groupValues[1]) }.toList()
  }

  companion object {
    const val SESSIONS_JSON: String = "sessions.json"
    private val FINGERPRINT = Regex("\"fingerprint\"\\s*:\\s*\"([^\"]*)\"")
  }
}
