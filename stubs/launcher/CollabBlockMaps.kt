// Stand-in for the host's side of block maps (009): folders of the project are cut into hashed blocks, indexed and
// merged; the blocks both folders hold are found through the local block lookup the merge uses.
//   collab blockmap <folder> ...
package launcher

import com.jetbrains.rd.platform.codeWithMe.blockmap.DesiredVersion
import com.jetbrains.rd.platform.codeWithMe.blockmap.DirBlockMap
import com.jetbrains.rd.platform.codeWithMe.blockmap.DirMerger
import com.jetbrains.rd.platform.codeWithMe.blockmap.IndexManager
import com.jetbrains.rd.platform.codeWithMe.blockmap.createDirBlockMap
import com.jetbrains.rd.platform.codeWithMe.blockmap.createLocalBlockMaps
import java.nio.file.Files

object CollabBlockMaps {
  private fun unavailable(name: String, e: Throwable) =
    "$name unavailable: ${e.javaClass.simpleName} (its packed string table is not in this tree)"

  fun run(project: HostProject, folders: List<String>): List<String> {
    require(folders.isNotEmpty()) { "collab blockmap <folder> ..." }
    val out = mutableListOf<String>()
    val maps = linkedMapOf<String, DirBlockMap>()
    for (name in folders) {
      val dir = project.dir.resolve(name).toFile()
      if (!dir.isDirectory) {
        out += "$name: skipped (no such folder)"; continue
      }
      val map = createDirBlockMap(dir.path)
      maps[dir.path] = map
      out += "$name: ${map.fileInfos.size} files, ${map.fileInfos.sumOf { it.chunks.size }} blocks: " +
             map.fileInfos.joinToString { "${it.name} (${it.size} bytes)" }
    }
    val where = createLocalBlockMaps(maps)
    out += "blocks held in more than one place: ${where.count { (_, copies) -> copies.size > 1 }} of ${where.size}"
    val storage = Files.createTempDirectory("collab-index")
    val output = Files.createTempDirectory("collab-merged")
    try {
      out += try {
        "indexed: ${IndexManager(storage.toString()).register(maps.keys.toList()).size} folders"
      }
      catch (e: Throwable) {
        unavailable("IndexManager", e)
      }
      out += try {
        DirMerger(maps, DesiredVersion(storage.toUri().toString(), "local"), output.toString()).merge()
        "merged into ${output.toFile().walkTopDown().count { it.isFile }} files"
      }
      catch (e: Throwable) {
        unavailable("DirMerger", e)
      }
    }
    finally {
      storage.toFile().deleteRecursively()
      output.toFile().deleteRecursively()
    }
    return out
  }
}
