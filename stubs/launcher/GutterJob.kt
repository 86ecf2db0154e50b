// Stand-in for the host's editor gutter: runs the line marker providers registered for a file's
// language (<codeInsight.lineMarkerProvider language=".."/>) over the file's elements and shows the
// icons; with `click` it clicks the icon of a line (the n-th entry of a merged icon's menu) and shows
// what the click did: files opened, tool windows shown, statistics logged.
//   gutter <file> [click <line> [<n>]]
package launcher

import com.intellij.codeInsight.daemon.LineMarkerInfo
import com.intellij.codeInsight.daemon.LineMarkerProviderDescriptor
import com.intellij.codeInsight.daemon.MergeableLineMarkerInfo
import com.intellij.internal.statistic.eventLog.StatisticsEventLog
import com.intellij.microservices.ui.flat.getActiveEndpointsView
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import java.awt.event.MouseEvent
import javax.swing.JLabel

object GutterJob {
  private val languages = mapOf("py" to "Python")

  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.isNotEmpty()) { "gutter <file> [click <line> [<n>]]" }
    val vFile = LocalFileSystem.getInstance().findFileByNioFile(project.dir.resolve(args[0])) ?: throw IllegalArgumentException("no file ${args[0]}")
    val psiFile = PsiManager.getInstance(project).findFile(vFile)!!
    val language = languages[vFile.getName().substringAfterLast('.')]
    val providers = Descriptors.extensions("com.intellij.codeInsight.lineMarkerProvider").filter { it.attributes["language"] == language }
      .map { Class.forName(it.implementation).getDeclaredConstructor().newInstance() as LineMarkerProviderDescriptor }
    val elements: MutableList<PsiElement> = psiFile.getLeaves().toMutableList()
    val markers = mutableListOf<LineMarkerInfo<*>>()
    for (provider in providers) {
      elements.mapNotNullTo(markers) { provider.getLineMarkerInfo(it) }
      provider.collectSlowLineMarkers(elements, markers)
    }
    val out = mutableListOf("${vFile.getName()}: ${markers.size} gutter icon(s) from ${providers.joinToString { "${it.javaClass.simpleName} '${it.getName()}'" }}")
    for (marker in markers) {
      out.add("line ${marker.line} '${marker.element.getText()}': icon ${marker.icon}, tooltip '${marker.lineMarkerTooltip}', accessible name '${marker.accessibleName}'")
      if (marker is MergeableLineMarkerInfo.Merged) marker.markers.forEachIndexed { i, m -> out.add("  ${i + 1}. ${m.icon} ${m.lineMarkerTooltip}") }
    }
    if (args.getOrNull(1) == "click") {
      val line = args[2].toInt()
      val marker = markers.firstOrNull { it.line == line } ?: throw IllegalArgumentException("no gutter icon at line $line")
      val chosen = if (marker is MergeableLineMarkerInfo.Merged) marker.markers[(args.getOrNull(3)?.toInt() ?: 1) - 1] else marker
      val before = StatisticsEventLog.events.size
      val event = MouseEvent(JLabel(), MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 0, 0, 1, false, MouseEvent.BUTTON1)
      @Suppress("UNCHECKED_CAST")
      (chosen as LineMarkerInfo<PsiElement>).navigationHandler?.navigate(event, chosen.element)
      out.add("clicked '${chosen.lineMarkerTooltip}'")
      FileEditorManager.getInstance(project).selectedEditor?.file?.let { file ->
        out.add("editor shows ${file.getName()}:")
        String(file.contentsToByteArray()).lines().filter { it.isNotEmpty() }.forEach { out.add("  $it") }
      }
      project.getActiveEndpointsView()?.let { out.add("Endpoints tool window shown, filter '${it.filter}'") }
      StatisticsEventLog.events.drop(before).forEach { out.add("statistics: $it") }
    }
    return out
  }
}
