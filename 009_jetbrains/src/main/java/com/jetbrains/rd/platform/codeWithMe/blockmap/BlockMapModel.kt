package com.jetbrains.rd.platform.codeWithMe.blockmap

import kotlinx.serialization.Serializable

/** A block of a file: its content hash, where it starts and how long it is. */
@Serializable
data class Chunk(val hash: String, val offset: Long, val length: Int)

/** A file of an indexed folder (path relative to the folder) and its blocks in order. */
@Serializable
data class FileInfo(val name: String, val size: Long, val chunks: List<Chunk>)

/** The block map of a folder: every file and its blocks. */
@Serializable
data class DirBlockMap(val fileInfos: List<FileInfo>)

/** The release a folder is merged towards: where its block map files are published and which version. */
data class DesiredVersion(val baseUrl: String, val version: String)
