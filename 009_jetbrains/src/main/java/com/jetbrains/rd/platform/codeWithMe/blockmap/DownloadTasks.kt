package com.jetbrains.rd.platform.codeWithMe.blockmap

import java.io.File
import java.io.RandomAccessFile
import java.net.URI
import java.nio.file.Paths
import java.util.concurrent.RecursiveAction
import java.util.concurrent.RecursiveTask

/** Reads the published files of the desired release (any URL the JDK opens: a folder on this machine or a server). */
class ReleaseGetter(private val desiredVersion: DesiredVersion) {
  fun url(name: String): URI = URI.create("${desiredVersion.baseUrl.trimEnd('/')}/${desiredVersion.version}/$name")

  fun download(name: String): ByteArray = url(name).toURL().openStream().use { it.readAllBytes() }

  /** The bytes of a block from the release's block data file, where [chunk] gives their place. */
  fun downloadChunk(chunk: Chunk): ByteArray = url(BLOCK_DATA).toURL().openStream().use { input ->
    input.skipNBytes(chunk.offset)
    input.readNBytes(chunk.length)
  }

  companion object {
    /** The release's file holding the bytes of its blocks back to back. */
    const val BLOCK_DATA: String = "blocks.bin"
  }
}

/** Downloads one published file of the release. */
class DownloadFile(private val name: String, private val releaseGetter: ReleaseGetter) : RecursiveTask<ByteArray>() {
  override fun compute(): ByteArray = releaseGetter.download(name)
}

/** Creates the output file of [file] at its full size, for the blocks to be written into. */
class CreateFileTask(private val file: FileInfo, private val outputPath: String) : RecursiveAction() {
  override fun compute() {
    val target = Paths.get(outputPath, file.name).toFile()
    target.parentFile?.mkdirs()
    RandomAccessFile(target, "rw").use { it.setLength(file.size) }
  }
}

/** Downloads the blocks of [file] no local folder holds and writes them wherever the file has them. */
class NetFileTask(
  private val file: FileInfo,
  private val chunks: List<Chunk?>,
  private val chunksByHash: Map<String, Chunk>,
  private val releaseGetter: ReleaseGetter,
  private val outputPath: String,
) : RecursiveAction() {
  override fun compute() {
    val target = Paths.get(outputPath, file.name).toFile()
    for (chunk in chunks.filterNotNull()) {
      val published = chunksByHash[chunk.hash] ?: throw RuntimeException("block ${chunk.hash} is not in the release")
      val bytes = releaseGetter.downloadChunk(published)
      file.chunks.filter { it.hash == chunk.hash }.forEach { writeAt(target, it.offset, bytes) }
    }
  }
}

/** Copies the blocks of [remoteFile] that a local folder holds from there into the output file. */
class CopyChunksFromFileTask(
  private val localDirs: Map<String, DirBlockMap>,
  private val blockMap: DirBlockMap,
  private val localBlockMaps: Map<String, List<Triple<String, Long, Pair<Long, Long>>>>,
  private val remoteFile: FileInfo,
  private val outputPath: String,
) : RecursiveAction() {
  override fun compute() {
    val target = Paths.get(outputPath, remoteFile.name).toFile()
    for (chunk in remoteFile.chunks) {
      val (path, _, place) = localBlockMaps[chunk.hash]?.firstOrNull() ?: continue
      writeAt(target, chunk.offset, readAt(File(path), place.first, place.second.toInt()))
    }
  }
}
