/*
 * Collects log folders for a log upload and sorts the sibling folders into those whose saved
 * session fingerprints match the current host's fingerprints and those that don't.
 * getAdditionalLogFiles picks an upload root from the IDE log directory and asks
 * ThinClientDiagnosticsService for host fingerprints under a timeout. It then compares them
 * against each folder's sessions file through hasMatchingFp. Text constants come from
 * decryptString, which decodes a string on first use and caches it, reading the encryptedStrings
 * array that unpackStrings fills when the companion is initialised.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withTimeoutOrNull

class ThinClientLogProvider : LogProvider {
  override fun getAdditionalLogFiles(project: Project?): List<LogProvider.LogsEntry> {
    // This pattern decides both whether the log directory is itself one of the per-session folders
    // and which sibling folders are looked at.
    val logPathRegex = Regex(decryptString(-253024574, -253016490, STRING_KEY))
    val logDirCandidate = PathManager.getLogDir()
    val logDir = logDirCandidate.takeIf { it.name.matches(logPathRegex) }
    // when the log directory itself matches the pattern, its parent's content is uploaded
    val uploadRoot = if (logDir != null) logDirCandidate.parent else logDirCandidate
    return try {
      // A lookup runs only when there is a project, and it blocks the caller for at most
      // GET_FINGERPRINTS_TIMEOUT (10) seconds. If it times out, the result is null, so the host
      // list is also null when there is no project.
      val fingerprints: FingerprintsData? = if (project != null) {
        runBlockingCancellable {
          withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.seconds) {
            ThinClientDiagnosticsService.getInstance(project).getFingerprints()
          }
        }
      }
      else null
      val hostFingerprints = fingerprints?.fingerprints
      val filesMatchingHost = mutableListOf<Path>()
      val filesNotMatchingHost = mutableListOf<Path>()
      // each matching subdirectory is classified by the fingerprints stored in its sessions file
      uploadRoot.toFile().listFiles()?.forEach { subdir ->
        if (!subdir.isDirectory) return@forEach
        if (!subdir.name.matches(logPathRegex)) return@forEach

        val sessionsFile = subdir.resolve(FingerprintJsonManager.SESSIONS_JSON)
        val clientFingerprints = if (sessionsFile.exists()) {
          FingerprintJsonManager().getFingerprints(sessionsFile.toPath(), false)
        }
        else {
          emptyList()
        }
        // A folder matches when it shares any fingerprint with the host. If there is no host list
        // at all (an empty list doesn't count), the folder named like the current log directory is
        // still put in the matching group. When logDir is null, that name comparison is always
        // false.
        if (hasMatchingFp(clientFingerprints, hostFingerprints) || (hostFingerprints == null && subdir.name == logDir?.name)) {
          filesMatchingHost.add(subdir.toPath())
        }
        else {
          filesNotMatchingHost.add(subdir.toPath())
        }
      } ?: return listOf(LogProvider.LogsEntry("", listOf(uploadRoot))) // fallback
      // This point is reached only after the root was listed. Either list may be empty, and the
      // two entries keep the matching folders apart from the rest.
      listOf(
        LogProvider.LogsEntry(decryptString(-253024576, -253005375, STRING_KEY), filesMatchingHost),
        LogProvider.LogsEntry(decryptString(-253024575, 253007229, STRING_KEY), filesNotMatchingHost),
      )
    }
    catch (e: Exception) {
      // Any exception from the fingerprint lookup or from reading sessions files makes this
      // provider contribute no files.
      LOG.error(decryptString(-253024570, 253020582, STRING_KEY), e)
      return emptyList()
    }
  }

  /**
   * Returns false when the host list is null or empty, or when there are no client fingerprints.
   * Otherwise, for example, host ["a"] and client fingerprints "b", "a" give true.
   */
  private fun hasMatchingFp(clientFingerprints: List<Fingerprint>?, hostFingerprints: List<String>?): Boolean {
    if (hostFingerprints.isNullOrEmpty()) return false
    return clientFingerprints?.any { hostFingerprints.contains(it.fingerprint) } == true
  }

  companion object {
    const val GET_FINGERPRINTS_TIMEOUT = 10

    private const val STRING_KEY = -253007504

    /**
     * Indexed cyclically by character position modulo 7, starting again from the first entry in
     * each segment.
     */
    private val SEGMENT_MASK = intArrayOf(80, 94, 97, 103, 117, 29, 126)

    /**
     * Has 256 entries, indexed by the low byte of an encoded string's first character.
     */
    private val SEED_TABLE = intArrayOf(
      159, 85, 240, 232, 146, 221, 252, 104, 87, 143, 54, 162, 144, 8, 15, 168,
      32, 122, 215, 142, 124, 56, 141, 197, 121, 139, 88, 6, 145, 123, 49, 254,
      23, 114, 229, 110, 1, 29, 67, 71, 182, 212, 96, 125, 119, 241, 174, 109,
      106, 227, 152, 161, 201, 176, 55, 59, 255, 9, 48, 235, 224, 11, 203, 46,
      120, 84, 150, 86, 216, 131, 16, 19, 136, 211, 10, 185, 65, 83, 20, 76,
      170, 5, 73, 68, 74, 57, 233, 22, 53, 42, 40, 41, 156, 181, 171, 108,
      198, 169, 234, 14, 219, 81, 118, 129, 97, 24, 95, 193, 21, 117, 153, 199,
      33, 100, 126, 105, 155, 3, 239, 207, 147, 90, 209, 132, 218, 51, 154, 167,
      184, 166, 43, 140, 223, 180, 164, 39, 72, 205, 173, 188, 202, 175, 191, 79,
      98, 148, 247, 178, 186, 45, 92, 112, 99, 231, 222, 12, 80, 214, 246, 133,
      179, 4, 249, 192, 135, 52, 237, 27, 238, 26, 62, 253, 248, 2, 130, 206,
      35, 189, 31, 226, 101, 149, 94, 64, 225, 165, 220, 196, 138, 128, 60, 18,
      172, 70, 244, 243, 190, 151, 25, 38, 251, 160, 200, 158, 13, 37, 113, 89,
      204, 66, 78, 183, 111, 187, 17, 44, 245, 177, 63, 77, 228, 36, 103, 116,
      93, 217, 47, 50, 163, 69, 230, 115, 194, 134, 58, 213, 107, 236, 195, 210,
      242, 61, 137, 30, 28, 7, 127, 82, 208, 75, 0, 250, 91, 157, 34, 102,
    )

    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Lazy cache that sits beside encryptedStrings and uses the same slot indices.
     */
    private val decryptedStrings = arrayOfNulls<String>(5)

    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(5)
      // The returned count is the next free slot, so the second call appends after the segments of
      // the first.
      val count = unpackSegments("", 53, 56, strings, 0)
      unpackSegments("", 5, 7, strings, count)
      return strings
    }

    // the packed text is a sequence of segments, each after the first prefixed by its length
    private fun unpackSegments(packed: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
      // Each character is XORed with key xor a SEGMENT_MASK entry. The function returns the index
      // just past the last slot it wrote.
      var count = start
      var segmentLength = firstLength
      var position = 0
      while (true) {
        val chars = packed.substring(position, position + segmentLength).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor SEGMENT_MASK[j % 7])).toChar()
        }
        out[count++] = String(chars).intern()
        position += segmentLength
        if (position >= packed.length) return count
        // Each later segment's length is the code of the single character that comes before it.
        segmentLength = packed[position].code
        position++
      }
    }

    private fun decryptString(id: Int, salt: Int, key: Int): String {
      // The slot is the low 16 bits of id xor key xor 0x4fb2. For example, id -253024574 with
      // STRING_KEY gives 0x4fb2 before the last XOR, which makes slot 0.
      val index = (id xor key xor 0x4fb2) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      val seed = SEED_TABLE[chars[0].code and 0xff]
      val mixed = salt xor key
      // Two starting keys are taken from the low and second bytes of salt xor key, each minus the
      // seed, wrapped into 0..255.
      var evenKey = (mixed and 0xff) - seed
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - seed
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the key right by 3 within 8 bits and mixes in the just-decoded character. Each
          // even or odd position therefore depends on the previous decoded character of the same
          // parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Cached so that later calls with the same slot skip decoding.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
