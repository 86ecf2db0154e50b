/*
 * Builds block-map indexes of directories, saves them as ProtoBuf files under a storage directory,
 * and reuses a saved index only while no file in the indexed directory is newer than it. Each
 * directory gets a subfolder of the storage directory named by getPathHash, holding the encoded
 * DirBlockMap and a second file with the directory path, which getAllIndexes reads back to rebuild
 * the path-to-index map. register and get both call isBlockMapExists first, and that check deletes
 * a stale index. Fixed texts come from decryptString, which fills a per-slot cache on first use.
 */
package com.jetbrains.rd.platform.codeWithMe.blockmap

import java.io.File
import java.io.FileInputStream
import java.nio.charset.StandardCharsets
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import kotlin.io.path.outputStream
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf

class IndexManager(private val storagePath: String) {

  /**
   * Creates the storage root up front so getAllIndexes can list it; per-directory subfolders are
   * still created later in register.
   */
  init {
    val storageDir = Paths.get(storagePath)
    if (Files.notExists(storageDir)) {
      Files.createDirectories(storageDir)
    }
  }

  /**
   * Creates index for each directory in list [dirs] and stores it locally.
   */
  fun register(dirs: List<String>): Map<String, DirBlockMap> = dirs.associateWith { register(it) }

  /**
   * Creates index for directory [dir] and stores it locally.
   */
  fun register(dir: String): DirBlockMap {
    // A fresh saved index is returned without rescanning; a stale one has already been deleted by
    // this check, so control falls through and rebuilds it.
    if (isBlockMapExists(dir)) {
      return get(dir)
    }
    val path = Paths.get(dir)
    if (Files.notExists(path)) throw RuntimeException(
      decryptString(1071329836, 1071338290, 1071324494) + dir + decryptString(1071329839, -1071321244, 1071324494))
    val blockMapFromDir = createDirBlockMap(dir)

    // The index is written before the path file, and its modification time becomes the reference
    // that later freshness checks compare file times against.
    val pathToIndex = getPathToIndex(dir)
    if (!Files.exists(pathToIndex.parent)) Files.createDirectories(pathToIndex.parent)
    // outputStream truncates an existing file, so an older index at the same location is fully
    // replaced.
    if (Files.notExists(pathToIndex)) Files.createFile(pathToIndex)
    pathToIndex.outputStream().buffered().use {
      // get decodes with the same ProtoBuf type, so the encoded form must stay DirBlockMap on both
      // sides.
      it.write(ProtoBuf.encodeToByteArray<DirBlockMap>(blockMapFromDir))
    }

    // The indexed directory path is stored next to its index
    val dirPath = pathToIndex.parent.resolve(decryptString(1071329829, -1071349534, 1071324494))
    if (Files.notExists(dirPath)) Files.createFile(dirPath)
    dirPath.outputStream().use {
      // Written with Kotlin's default UTF-8, which matches the UTF-8 decoding in getAllIndexes.
      it.write(dir.toByteArray())
    }

    return blockMapFromDir
  }

  /**
   * Get all indexed directories and theirs index [DirBlockMap]s.
   */
  fun getAllIndexes(): Map<String, DirBlockMap> {
    // list() returns null when the storage root is not a readable directory, and the !! then
    // throws.
    return File(storagePath).list()?.mapNotNull { idx ->
      val dir = File(File(storagePath, idx), decryptString(1071329829, -1071349534, 1071324494))
        .inputStream().use { it.readAllBytes() }.toString(StandardCharsets.UTF_8)
      // Only failures of get are dropped. A stale index is deleted and skipped here, but a
      // subfolder without the path file throws from the read above.
      runCatching { dir to get(dir) }.getOrNull()
    }!!.toMap()
  }

  /**
   * Get saved index [DirBlockMap] of dir [dir].
   */
  fun get(dir: String): DirBlockMap {
    // Reaching here after a stale check means the index file was just deleted, so callers see an
    // exception rather than old data.
    if (!isBlockMapExists(dir)) throw RuntimeException(decryptString(1502502568, -1502490651, 1502507484) + dir + "")
    val indexFile = getPathToIndex(dir).toFile()
    val bytes = FileInputStream(indexFile).use {
      it.readAllBytes()
    }
    return ProtoBuf.decodeFromByteArray(bytes)
  }

  /**
   * Check is exist index of the dir. An outdated index is deleted.
   * @return true if index exist and actual (not outdated), false otherwise
   */
  private fun isBlockMapExists(dir: String): Boolean {
    val pathToIndex = getPathToIndex(dir)
    if (!Files.exists(pathToIndex)) return false
    // Staleness is judged by modification times only, so content edits that keep a file's
    // timestamp are not detected.
    val blockMapCreationTime = Files.getLastModifiedTime(pathToIndex)
    // walkTopDown also yields the directory itself, so adding or removing an entry, which updates
    // the directory's own time, also counts as a change.
    val dirWalk = File(dir).walkTopDown()
    val isOutdated = dirWalk.any { file ->
      Files.getLastModifiedTime(file.toPath()) > blockMapCreationTime
    }
    if (isOutdated) {
      // Deleting here makes a later register rebuild the index and makes get throw until then.
      Files.delete(pathToIndex)
    }
    return !isOutdated
  }

  /**
   * Get path to file with index of the directory `pathToDir`.
   */
  private fun getPathToIndex(pathToDir: String): Path {
    val dirHash = getPathHash(pathToDir)
    return Paths.get(storagePath, dirHash).resolve(decryptString(986524928, 986531941, 986514046))
  }

  private companion object {
    private val CHUNK_KEYS = intArrayOf(118, 28, 40, 84, 88, 51, 81)

    private val SHIFT_TABLE = intArrayOf(
      234, 210, 130, 228, 145, 195, 222, 84, 144, 115,
      139, 229, 156, 24, 191, 61, 163, 71, 106, 15,
      142, 5, 192, 78, 170, 118, 164, 117, 22, 56,
      243, 208, 41, 141, 88, 70, 185, 236, 153, 100,
      149, 37, 44, 211, 203, 81, 225, 64, 202, 154,
      132, 59, 67, 129, 188, 101, 167, 214, 238, 58,
      173, 220, 35, 28, 26, 1, 254, 111, 75, 247,
      155, 197, 47, 166, 27, 14, 85, 60, 2, 215,
      17, 216, 114, 29, 162, 174, 169, 246, 241, 180,
      80, 148, 103, 157, 36, 33, 227, 140, 73, 183,
      77, 237, 252, 46, 57, 233, 248, 31, 4, 255,
      189, 179, 54, 53, 93, 200, 253, 207, 176, 82,
      226, 108, 66, 152, 160, 55, 245, 19, 8, 165,
      10, 150, 242, 193, 177, 40, 235, 68, 231, 218,
      119, 30, 159, 133, 65, 146, 127, 23, 194, 151,
      136, 112, 62, 89, 42, 147, 122, 39, 175, 51,
      126, 249, 143, 113, 123, 209, 7, 125, 90, 25,
      212, 116, 196, 110, 182, 11, 138, 48, 224, 178,
      158, 72, 109, 128, 190, 223, 161, 92, 206, 131,
      107, 13, 186, 43, 135, 63, 199, 204, 198, 18,
      121, 181, 96, 32, 12, 250, 86, 187, 9, 120,
      76, 221, 20, 94, 219, 251, 134, 239, 232, 91,
      98, 38, 244, 184, 45, 105, 34, 79, 240, 87,
      0, 171, 97, 124, 230, 6, 172, 217, 137, 3,
      83, 201, 16, 49, 102, 95, 74, 52, 69, 168,
      99, 205, 21, 50, 104, 213
    )

    private val stringTable: Array<String?>
    private val stringCache: Array<String?>

    // Decodes the packed string table once; entries are finished lazily by decryptString
    init {
      val table = arrayOfNulls<String>(27)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 11
      var offset = -1
      var key = 62
      var firstPass = true
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (key xor CHUNK_KEYS[j % 7])).toChar()
          j++
        } while (j < chars.size)
        table[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < length) {
          chunkLength = data[offset].code
          continue
        }
        if (!firstPass) break
        data = ""
        length = data.length
        chunkLength = 15
        offset = -1
        key = 31
        firstPass = false
      }
      stringTable = table
      stringCache = arrayOfNulls(27)
    }

    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot must fall in 0..26 to fit the 27-entry tables; the same slot always yields the
      // same cached string.
      val slot = (index xor key xor 0x2f67) and 0xffff
      if (stringCache[slot] == null) {
        val chars = stringTable[slot]!!.toCharArray()
        // The first character picks a shift from SHIFT_TABLE, and both starting keys are offset by
        // that shift.
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        // Wraps below zero back into 0..255, e.g. 10 - 20 = -10 becomes 246.
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and mixes in the just-decoded character, e.g. key
            // 0x01 rotates to 0x20, so each output character depends on all earlier characters in
            // the same even or odd stream.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Cached so the table entry is only transformed once; later calls return the stored
        // string.
        stringCache[slot] = String(chars).intern()
      }
      return stringCache[slot]!!
    }
  }
}
