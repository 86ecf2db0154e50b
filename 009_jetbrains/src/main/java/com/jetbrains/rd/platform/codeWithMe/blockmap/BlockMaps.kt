package com.jetbrains.rd.platform.codeWithMe.blockmap

import java.io.File
import java.io.RandomAccessFile
import java.security.MessageDigest
import java.util.Base64

/** Size of the blocks a file is cut into. */
const val BLOCK_SIZE: Int = 64 * 1024

private fun sha256(bytes: ByteArray, length: Int = bytes.size): String {
  val digest = MessageDigest.getInstance("SHA-256")
  digest.update(bytes, 0, length)
  return Base64.getEncoder().encodeToString(digest.digest())
}

/** Cuts every file under [dir] into blocks of [BLOCK_SIZE] and hashes them. */
fun createDirBlockMap(dir: String): DirBlockMap {
  val root = File(dir)
  val files = root.walkTopDown().filter { it.isFile }.sortedBy { it.relativeTo(root).invariantSeparatorsPath }.map { file ->
    val chunks = mutableListOf<Chunk>()
    val buffer = ByteArray(BLOCK_SIZE)
    file.inputStream().use { input ->
      var offset = 0L
      while (true) {
        val read = input.readNBytes(buffer, 0, BLOCK_SIZE)
        if (read <= 0) break
        chunks += Chunk(sha256(buffer, read), offset, read)
        offset += read
      }
    }
    FileInfo(file.relativeTo(root).invariantSeparatorsPath, file.length(), chunks)
  }
  return DirBlockMap(files.toList())
}

/** A stable name for a folder's index: the hash of its absolute path, usable as a folder name. */
fun getPathHash(path: String): String =
  sha256(File(path).absoluteFile.normalize().path.toByteArray()).replace('/', '_').replace('+', '-').trimEnd('=')

/**
 * Where each block hash is found locally: block hash to (file path, file size, (offset, length)) of every copy.
 */
fun createLocalBlockMaps(localDirs: Map<String, DirBlockMap>): Map<String, List<Triple<String, Long, Pair<Long, Long>>>> {
  val result = mutableMapOf<String, MutableList<Triple<String, Long, Pair<Long, Long>>>>()
  for ((dir, blockMap) in localDirs) {
    for (file in blockMap.fileInfos) {
      val path = File(dir, file.name).path
      for (chunk in file.chunks) {
        result.getOrPut(chunk.hash) { mutableListOf() } += Triple(path, file.size, chunk.offset to chunk.length.toLong())
      }
    }
  }
  return result
}

/** The blocks of [file] that no local folder holds: they have to come from the release. */
fun findRemoteChunks(blockMap: DirBlockMap, file: FileInfo,
                     localBlockMaps: Map<String, List<Triple<String, Long, Pair<Long, Long>>>>): MutableList<Chunk?> =
  file.chunks.filter { it.hash !in localBlockMaps }.distinctBy { it.hash }.toMutableList()

internal fun writeAt(target: File, offset: Long, bytes: ByteArray) {
  RandomAccessFile(target, "rw").use { it.seek(offset); it.write(bytes) }
}

internal fun readAt(source: File, offset: Long, length: Int): ByteArray =
  RandomAccessFile(source, "r").use { file -> ByteArray(length).also { file.seek(offset); file.readFully(it) } }
