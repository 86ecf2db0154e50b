// Stand-in for the host's file-based indexes: builds the registered index of that id over the
// project's files and prints each key with the files that hold it.
//   index <index id>
package launcher

import com.intellij.psi.search.GlobalSearchScope
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.FileBasedIndexExtension
import com.intellij.util.indexing.ID

object IndexJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.size == 1) { "index <index id>" }
    val extensions = Descriptors.extensions("com.intellij.fileBasedIndex").mapNotNull { it.implementation }
      .map { Class.forName(it).getDeclaredConstructor().newInstance() as FileBasedIndexExtension<*, *> }
    @Suppress("UNCHECKED_CAST")
    val id = extensions.map { it.name }.firstOrNull { it.name == args[0] } as ID<Any, *>?
             ?: throw IllegalArgumentException("no index ${args[0]}; indexes: ${extensions.joinToString { it.name.name }}")
    val index = FileBasedIndex.getInstance()
    val out = mutableListOf<String>()
    index.processAllKeys(id, { key ->
      val files = index.getContainingFiles(id, key, GlobalSearchScope.projectScope(project))
      out.add("$key in ${files.joinToString { project.dir.relativize(it.toNioPath()).toString() }}")
      true
    }, project)
    out.add("stamp ${index.getIndexModificationStamp(id, project)}")
    return out
  }
}
