/*
 * Rebuilds a directory tree under outputPath from a remote block map, taking what it can from
 * local directories and fetching the rest over the network. merge first starts three fetch tasks
 * on a shared network pool, then builds local block maps while they run. Once the payloads arrive,
 * it checks their lengths against a checksummed size record, decompresses and parses them, and
 * works out which chunks each file needs. Three phases follow, each on a ForkJoinPool and fully
 * joined before the next starts: create files, fetch missing chunks, copy local chunks. String
 * constants come from a companion table through decodeString.
 */
package com.jetbrains.rd.platform.codeWithMe.blockmap

import com.jetbrains.rd.platform.codeWithMe.blockmap.misc.decompress
import java.nio.charset.StandardCharsets
import java.nio.file.Path
import java.nio.file.Paths
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.ForkJoinTask
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.protobuf.ProtoBuf

/**
 * localDirs is keyed by name and passed as is to the copy tasks. NET_PARALLELISM sizes the pool
 * shared by the fetch tasks and per-file network tasks. WRITE_PARALLELISM sizes the copy pool and,
 * doubled, the file-creation pool.
 */
class DirMerger(
    private val localDirs: Map<String, DirBlockMap>,
    private val desiredVersion: DesiredVersion,
    private val outputPath: String,
    private val NET_PARALLELISM : Int = 3,
    private val WRITE_PARALLELISM : Int = 5,
) {
    fun merge() {
        // toInt keeps only the low 32 bits of the Long literal; the result is the key every
        // decodeString call in this method uses.
        val stringKey = 92236373612659L.toInt()
        val startTime : Long = System.currentTimeMillis()

        // Shared by the metadata downloads and the chunk downloads
        val netForkJoin2 = ForkJoinPool(NET_PARALLELISM)
        // One ReleaseGetter is shared by all three fetch tasks and every NetFileTask.
        val releaseGetter = ReleaseGetter(desiredVersion)

        val sizesFetcher = DownloadFile(decodeString(1950929847, 1950908977, stringKey), releaseGetter)
        // The fetches are submitted before createLocalBlockMaps so they run while the local maps
        // are built; the get calls below block until each finishes.
        netForkJoin2.submit(sizesFetcher)

        val protoFetcher = DownloadFile(decodeString(1950929840, 1950919010, stringKey), releaseGetter)
        netForkJoin2.submit(protoFetcher)
        val chunksFetcher = DownloadFile(decodeString(1950929841, 1950929902, stringKey), releaseGetter)
        netForkJoin2.submit(chunksFetcher)

        // Block maps of the local directories
        val localBlockMaps: Map<String, List<Triple<String, Long, Pair<Long, Long>>>> = createLocalBlockMaps(localDirs)

        val sizes = getSizes(sizesFetcher)

        val blockMapCompressed = protoFetcher.get()

        val protoFileCompressedSizes: Pair<Int, Int> = sizes.first
        // The compressed payload must be exactly the announced compressed length, otherwise the
        // merge stops before decompressing.
        if (blockMapCompressed.size != protoFileCompressedSizes.second) {
            throw RuntimeException(decodeString(1950929842, -1950908426, stringKey))
        }

        // The destination buffer is sized from the first number of the size record, the announced
        // uncompressed length.
        val blockMapUncompressed = ByteArray(protoFileCompressedSizes.first)
        decompress(blockMapCompressed!!, blockMapUncompressed)

        val blockMapParsed = ProtoBuf.decodeFromByteArray<DirBlockMap>(blockMapUncompressed)
        // Making fileinfo to file!
        // And remember needed chunks for each file
        val fileInfoChunks = mutableMapOf<FileInfo, MutableList<Chunk?>>()
        // Each entry's name goes through resolveInOutput before any disk access. Missing files and
        // their parent directories are created empty, and the file's required chunks from
        // findRemoteChunks are recorded.
        for (file in blockMapParsed.fileInfos) {
            val path = resolveInOutput(file.name).toFile()
            if (!path.exists()) {
                path.parentFile?.mkdirs()
                path.createNewFile()
            }

            fileInfoChunks[file] = findRemoteChunks(blockMapParsed, file, localBlockMaps)
        }

        val uncompressedProtoFileSizes: Pair<Int, Int> = sizes.second
        val chunksProtoCompressed = chunksFetcher.get()
        if (chunksProtoCompressed.size != uncompressedProtoFileSizes.second) {
            throw RuntimeException(decodeString(1950929843, -1950937787, stringKey))
        }

        val chunksUncompressed = ByteArray(uncompressedProtoFileSizes.first)

        decompress(chunksProtoCompressed!!, chunksUncompressed)

        // Since we wanna get access with chunk hash, make map
        val chunksParsed = ProtoBuf.decodeFromByteArray<List<Chunk>>(chunksUncompressed)
        // Indexes chunks by hash for the network tasks; with associateBy, a repeated hash keeps
        // the last chunk parsed.
        val chunksParsedMap: Map<String, Chunk> = chunksParsed.associateBy { it.hash }

        var durationMills = System.currentTimeMillis()
        // Prints elapsed seconds as milliseconds / 1000f, so 2500 ms prints 2.5.
        println("${decodeString(1950929852, -1950914963, stringKey)}${(durationMills - startTime) / 1000f}")

        // Parallelization here
        durationMills = System.currentTimeMillis()
        val writeForkJoin1 = ForkJoinPool(WRITE_PARALLELISM * 2)
        val createFilesTasks: MutableList<ForkJoinTask<*>> = ArrayList()
        for (file in blockMapParsed.fileInfos) {
            val localFileTask = CreateFileTask(file, outputPath)
            createFilesTasks += writeForkJoin1.submit(localFileTask)
        }
        // Joining every creation task here means no network or copy task starts before all files
        // are created.
        createFilesTasks.forEach { it.join() }

        println("${decodeString(1950929853, 1950918440, stringKey)}${(System.currentTimeMillis() - durationMills) / 1000f}")
        durationMills = System.currentTimeMillis()

        // Files whose required-chunk list is empty get no network task.
        var uniqueChunks = fileInfoChunks.filterValues { it.isNotEmpty() }
        val netFilesTasks = mutableListOf<ForkJoinTask<*>>()
        for ((file, chunks) in uniqueChunks) {
            val netTask = NetFileTask(file, chunks, chunksParsedMap, releaseGetter, outputPath)
            netFilesTasks += netForkJoin2.submit(netTask)
        }
        netFilesTasks.forEach { it.join() }

        println("${decodeString(1950929854, 1950936702, stringKey)}${(System.currentTimeMillis() - durationMills) / 1000f}")
        durationMills = System.currentTimeMillis()

        // Copy here
        val writeForkJoin2 = ForkJoinPool(WRITE_PARALLELISM)
        val writeFilesTasks = mutableListOf<ForkJoinTask<*>>()
        // Every remote file gets a copy task, including those that already got a network task.
        for (remoteFile in blockMapParsed.fileInfos) {
            val copyTask: CopyChunksFromFileTask = CopyChunksFromFileTask(localDirs, blockMapParsed, localBlockMaps, remoteFile, outputPath)
            writeFilesTasks += writeForkJoin2.submit(copyTask)
        }
        writeFilesTasks.forEach { it.join() }

        println("${decodeString(1950929855, -1950938314, stringKey)}${(System.currentTimeMillis() - durationMills) / 1000f}")

    }

    /**
     * Both paths are made absolute and normalized so ".." segments are resolved before comparing.
     * Path.startsWith compares whole name elements: with outputPath "/out", the name "../etc/x"
     * becomes "/etc/x" and throws, and "/out2/a" also fails.
     */
    private fun resolveInOutput(name: String): Path {
        val base = Paths.get(outputPath).toAbsolutePath().normalize()
        val target = Paths.get(outputPath, name).toAbsolutePath().normalize()
        if (!target.startsWith(base)) {
            throw RuntimeException("File is outside the output directory: $name")
        }
        return target
    }

    /**
     * Expects the fetched text to be five ';'-separated fields: four integers, then a Base64
     * digest of those four joined with no separator. For "100;40;200;80;D", D must equal the
     * Base64 digest of "1004020080", and the result is ((100,40),(200,80)). In merge, the first
     * pair sizes the protoFetcher payload and the second the chunksFetcher payload, each as
     * (uncompressed, compressed).
     */
    private fun getSizes(bytesFileTask: DownloadFile): Pair<Pair<Int, Int>, Pair<Int, Int>> {
        val stringKey = 76640655130031L.toInt()

        val v = String(bytesFileTask.get(), StandardCharsets.UTF_8).split(';')
        if (v.size != 5) { // Four sizes plus their checksum
            throw RuntimeException(decodeString(1258698342, 1258687830, stringKey))
        }

        // The fields are concatenated without separators, so the digest covers the digits only.
        val s = "${v[0]}${v[1]}${v[2]}${v[3]}"

        // Validate checksum of the sizes:
        val stringExpectedBase64 = v[4]
        val stringActualBase64 = Base64.getEncoder()
                .encodeToString(MessageDigest.getInstance(decodeString(1258698343, -1258700728, stringKey))
                .digest(s.toByteArray()))

        if (stringActualBase64 != stringExpectedBase64) {
            throw RuntimeException(decodeString(1258698361, 1258697817, stringKey))
        }

        // toInt throws NumberFormatException on a non-integer field, but only after the checksum
        // has matched.
        val stringSize = v[0].toInt()
        val stringCompressedSize = v[1].toInt()
        val blockMapSize = v[2].toInt()
        val blockMapCompressedSize = v[3].toInt()

        return Pair(
                Pair(stringSize, stringCompressedSize),
                Pair(blockMapSize, blockMapCompressedSize)
        )
    }

    /**
     * The tables and the decoded-string cache live in the companion, so every DirMerger instance
     * shares them.
     */
    companion object {
        /**
         * Seven per-position keys, cycled by j % 7 while the table is unpacked in init.
         */
        private val CHUNK_KEYS = intArrayOf(111, 26, 4, 20, 66, 67, 105)

        /**
         * 256 entries, so any low byte of a character can index it.
         */
        private val CHAR_OFFSETS = intArrayOf(
            90, 123, 32, 182, 239, 255, 200, 8, 54, 121,
            108, 122, 157, 223, 77, 169, 183, 161, 48, 165,
            51, 100, 168, 126, 91, 23, 207, 172, 72, 173,
            128, 67, 203, 113, 225, 137, 250, 112, 59, 57,
            248, 135, 228, 199, 106, 43, 245, 15, 26, 31,
            129, 120, 206, 30, 212, 71, 139, 115, 16, 204,
            146, 9, 93, 35, 61, 192, 145, 103, 109, 86,
            65, 87, 186, 17, 159, 152, 82, 195, 252, 0,
            180, 62, 84, 11, 119, 98, 154, 202, 104, 12,
            58, 44, 177, 210, 144, 166, 99, 88, 47, 219,
            181, 151, 156, 247, 187, 160, 96, 94, 241, 70,
            74, 33, 107, 184, 224, 36, 170, 230, 208, 215,
            29, 171, 236, 191, 136, 138, 229, 189, 163, 6,
            18, 201, 196, 25, 150, 55, 78, 220, 118, 158,
            193, 167, 125, 63, 124, 164, 235, 176, 80, 131,
            134, 209, 52, 222, 20, 179, 111, 214, 234, 221,
            42, 24, 246, 7, 197, 148, 73, 243, 190, 114,
            79, 102, 76, 92, 34, 133, 185, 233, 149, 251,
            218, 231, 132, 13, 216, 153, 242, 142, 5, 105,
            37, 75, 14, 175, 45, 244, 240, 49, 110, 97,
            217, 127, 205, 194, 249, 117, 162, 237, 38, 147,
            155, 10, 69, 226, 89, 1, 232, 253, 143, 174,
            4, 83, 28, 227, 19, 101, 2, 22, 60, 85,
            27, 46, 64, 53, 50, 68, 40, 254, 130, 41,
            238, 39, 198, 178, 56, 211, 140, 141, 81, 3,
            116, 188, 66, 213, 95, 21
        )

        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        /**
         * Each chunk is xor-ed character by character with xorKey xor CHUNK_KEYS[j % 7], interned
         * and stored in order. The character right after a chunk gives the next chunk's length.
         * The first part starts with length 9 and key 74. When it is used up, the second part runs
         * with length 13 and key 17, and the loop ends after it.
         */
        init {
            // Unpacks the encrypted string table; each chunk is prefixed by its length
            val strings = arrayOfNulls<String>(18)
            var count = 0
            var data = ""
            var dataLength = data.length
            var chunkLength = 9
            var position = -1
            var xorKey = 74
            var secondPass = false
            while (true) {
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                for (j in chars.indices) {
                    chars[j] = (chars[j].code xor (xorKey xor CHUNK_KEYS[j % 7])).toChar()
                }
                strings[count++] = String(chars).intern()
                position += chunkLength
                if (position < dataLength) {
                    chunkLength = data[position].code
                    continue
                }
                if (secondPass) {
                    break
                }
                // Switch to the second part of the table
                data = ""
                dataLength = data.length
                chunkLength = 13
                position = -1
                xorKey = 17
                secondPass = true
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(18)
        }

        // Decodes an encrypted string constant, caching the result
        private fun decodeString(index: Int, seed: Int, key: Int): String {
            // The slot must fall within the 18 table entries; each slot is decoded once and then
            // served from decodedStrings.
            val slot = (index xor key xor 0xbc7) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                val offset = CHAR_OFFSETS[chars[0].code and 0xff]
                val mixed = seed xor key
                // The low byte of seed xor key, minus the offset, wrapped back into 0..255: a byte
                // of 10 with offset 90 gives -80 + 256 = 176.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                // Uses the second byte of seed xor key, wrapped into 0..255 the same way.
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // The key is rotated right by three bits within a byte and mixed with the
                        // decoded character. Even positions chain on each other, and odd ones do
                        // the same with their own key.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
