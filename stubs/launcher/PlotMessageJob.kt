// Stand-in for the host's plots tool window receiving plot messages: decodes each JSON message of a
// file (one a line) with the part's parser, and for display messages builds the figure and its tab info.
//   plot-message <file.json>
package launcher

import com.google.gson.stream.JsonReader
import com.intellij.python.scientific.figures.PyPlotInfo
import com.intellij.python.scientific.figures.base.FigureBase
import com.intellij.python.scientific.figures.base.FigureContentPanelBase
import com.intellij.python.scientific.figures.getDisplayObjectFromMap
import com.intellij.python.scientific.figures.parse
import com.intellij.ui.tabs.TabInfo
import java.io.StringReader
import java.nio.file.Files
import java.util.Base64

object PlotMessageJob {
  fun run(project: HostProject, args: List<String>): List<String> {
    require(args.size == 1) { "plot-message <file.json>" }
    return Files.readAllLines(project.dir.resolve(args[0])).filter { it.isNotBlank() }.flatMap { line ->
      val message = try {
        parse(JsonReader(StringReader(line)))
      }
      catch (e: RuntimeException) {
        return@flatMap listOf("not a plot message: $e")
      }
      val lines = mutableListOf("message ${message.type}: ${message.body.keySet().sorted().joinToString()}")
      if (message.body.has("plot_index")) {
        val display = try {
          getDisplayObjectFromMap(message.body)
        }
        catch (e: RuntimeException) {
          lines.add("  not a figure: $e")
          return@flatMap lines
        }
        lines.add("  figure ${display.plotIndex}: image ${Base64.getDecoder().decode(display.imageBase64).size} bytes, html ${display.htmlString.length} chars")
        val content = object : FigureContentPanelBase() {}
        val figure = object : FigureBase(TabInfo(content), display.htmlString.isNotEmpty(), display.plotIndex) {}
        val info = PyPlotInfo(figure)
        info.disposeComponent()
        val hiddenAfterClose = info.isEditorHidden()
        info.reinitComponent()
        lines.add("  tab: interactive ${info.isInteractive}, search key ${info.searchKey}, hidden after close $hiddenAfterClose, after reopen ${info.isEditorHidden()}")
      }
      lines
    }
  }
}
