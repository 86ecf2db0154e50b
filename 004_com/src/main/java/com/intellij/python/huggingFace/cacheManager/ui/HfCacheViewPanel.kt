package com.intellij.python.huggingFace.cacheManager.ui

import com.intellij.openapi.project.Project
import com.intellij.python.huggingFace.HuggingFaceProBundle
import java.awt.BorderLayout
import java.nio.file.Files
import java.nio.file.Path
import java.util.Collections
import java.util.WeakHashMap
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTable
import javax.swing.table.DefaultTableModel

/**
 * The models and datasets in the local model hub cache (HF_HUB_CACHE, else HF_HOME/hub, else
 * ~/.cache/huggingface/hub), one row each: kind, repository id, revisions and size on disk.
 */
class HfCacheViewPanel(private val project: Project) : JPanel(BorderLayout()) {
  private val model = DefaultTableModel(arrayOf("Kind", "Repository", "Revisions", "Size"), 0)
  val table: JTable = JTable(model)
  private val status = JLabel()

  init {
    add(status, BorderLayout.NORTH)
    add(JScrollPane(table), BorderLayout.CENTER)
    synchronized(panels) { panels.add(this) }
    refresh()
  }

  fun refresh() {
    model.rowCount = 0
    val cache = cacheDir()
    val repos = if (Files.isDirectory(cache)) Files.list(cache).use { it.toList() }.filter { Files.isDirectory(it) && "--" in it.fileName.toString() }.sorted() else emptyList()
    for (repo in repos) {
      val parts = repo.fileName.toString().split("--")
      val revisions = repo.resolve("snapshots").takeIf { Files.isDirectory(it) }?.let { s -> Files.list(s).use { it.count() } } ?: 0
      model.addRow(arrayOf<Any>(parts[0].removeSuffix("s"), parts.drop(1).joinToString("/"), revisions, formatSize(size(repo))))
    }
    status.text = if (repos.isEmpty()) HuggingFaceProBundle.message("cache.view.empty", cache) else cache.toString()
  }

  private fun size(dir: Path): Long = Files.walk(dir).use { paths -> paths.filter { Files.isRegularFile(it) }.mapToLong { Files.size(it) }.sum() }

  private fun formatSize(bytes: Long): String = when {
    bytes >= 1 shl 30 -> "%.1f GB".format(bytes / (1 shl 30).toDouble())
    bytes >= 1 shl 20 -> "%.1f MB".format(bytes / (1 shl 20).toDouble())
    bytes >= 1 shl 10 -> "%.1f KB".format(bytes / (1 shl 10).toDouble())
    else -> "$bytes B"
  }

  companion object {
    // Weak, so a closed tool window's panel isn't kept.
    private val panels: MutableSet<HfCacheViewPanel> = Collections.newSetFromMap(WeakHashMap())

    fun cacheDir(): Path = System.getenv("HF_HUB_CACHE")?.let { Path.of(it) }
                           ?: System.getenv("HF_HOME")?.let { Path.of(it, "hub") }
                           ?: Path.of(System.getProperty("user.home"), ".cache", "huggingface", "hub")

    /** Refreshes the panels open in [project]. */
    fun refreshAll(project: Project) {
      synchronized(panels) { panels.filter { it.project == project } }.forEach { it.refresh() }
    }
  }
}
