package launcher

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Files

class ScientificViewsTest {
  private fun project() = TestHost.project {
    Files.writeString(it.resolve("f.py"), "import pandas as pd\ndf = pd.DataFrame({'name': ['ann', 'bob', 'cid'], 'age': [31, 25, 47]})\n")
  }

  @Test
  fun `settings page keeps an applied change and refuses an empty number`() {
    val project = project()
    val changed = Jobs.run(project, "settings", listOf("PyScientificConfigurable", "Use interactive mode=false", "Maximum number of plots:=7"))
    assertTrue("applied" in changed, changed.toString())
    val reopened = changed.dropWhile { it != "reopened:" }
    assertTrue("  [ ] Use interactive mode" in reopened && "  Maximum number of plots: '7'" in reopened, reopened.toString())
    val empty = Jobs.run(project, "settings", listOf("PyScientificConfigurable", "Maximum number of plots:="))
    assertTrue("applied" in empty, empty.toString())
    assertTrue("  Maximum number of plots: '7'" in empty.dropWhile { it != "reopened:" })
    Jobs.run(project, "settings", listOf("PyScientificConfigurable", "Use interactive mode=true", "Maximum number of plots:=30"))
  }

  @Test
  fun `python runs get the plot server and consoles the plot index`() {
    val run = Jobs.run(project(), "python-env", listOf("f.py"))
    assertTrue(run.any { it.matches(Regex("PYCHARM_DISPLAY_PORT=\\d+")) }, run.toString())
    assertTrue(run.none { it.startsWith("PYCHARM_DISPLAY_HTTP_PROXY") || it.startsWith("PYCHARM_MATPLOTLIB_INTERACTIVE") })
    val console = Jobs.run(project(), "python-env", listOf("f.py", "console"))
    assertTrue("PYCHARM_MATPLOTLIB_INTERACTIVE=true" in console && "PYCHARM_MATPLOTLIB_INDEX=0" in console, console.toString())
  }

  @Test
  fun `plot messages decode into figures and malformed ones are refused`() {
    val project = TestHost.project {
      Files.write(it.resolve("m.json"), listOf("""{"type": "display", "body": {"plot_index": 2, "image_base64": "AAEC", "html_string": ""}}""",
                                              """{"type": "display", "body": {"plot_index": 5}}""", "[1]"))
    }
    val lines = Jobs.run(project, "plot-message", listOf("m.json"))
    assertEquals("  figure 2: image 3 bytes, html 0 chars", lines[1])
    assertEquals("  tab: interactive false, search key 2, hidden after close true, after reopen false", lines[2])
    assertTrue(lines[4].startsWith("  not a figure"), lines.toString())
    assertTrue(lines[5].startsWith("not a plot message"), lines.toString())
  }

  @Test
  fun `statistics header shows each column's statistics`() {
    val project = project()
    val lines = Jobs.run(project, "table-header", listOf("f.py", "df", "compact"))
    assertEquals(listOf("mode: COMPACT", "(index): -"), lines.take(2))
    assertTrue(lines[3].startsWith("age: Missing 0"), lines.toString())
    Files.writeString(project.dir.resolve("a.py"), "import numpy as np\narr = np.array([[1, 2], [3, 4]])\n")
    assertEquals(listOf("no statistics header for NUMPY_ARRAY"), Jobs.run(project, "table-header", listOf("a.py", "arr", "compact")))
  }

  @Test
  fun `data viewer slices, switches modes and runs its actions`() {
    val project = project()
    val lines = Jobs.run(project, "dataview", listOf("f.py", "df", "DataViewShowSlicingPanelAction", "slice=df[df.age > 30]", "SwitchBetweenTableModesAction",
                                                     "SwitchBetweenTableModesAction", "DataViewOpenTableDocumentationAction", "OpenInEditorAction"))
    assertTrue(lines[0].startsWith("  new table"), lines.toString())
    val sliced = lines.dropWhile { !it.startsWith("> sliced") }
    assertEquals(listOf("  0 | ann | 31", "  2 | cid | 47"), sliced.drop(3).take(2))
    val old = lines.dropWhile { !it.startsWith("  old table") }
    assertEquals(listOf("  0 | ann | 31", "  2 | cid | 47"), old.drop(2).take(2), lines.toString())
    assertTrue("  help: how.to.work.with.tables" in lines)
    assertTrue("  open tab: df" in lines, lines.toString())
  }

  @Test
  fun `a debugger value opens as a table only in the data science edition`() {
    val project = project()
    assertTrue(Jobs.run(project, "table", listOf("popup", "f.py", "df"))[0].endsWith("shown as table: false"))
    System.setProperty("idea.platform.prefix", "DataScience")
    try {
      val lines = Jobs.run(project, "table", listOf("popup", "f.py", "df"))
      assertTrue(lines[0].endsWith("shown as table: true") && "open tab: df" in lines, lines.toString())
    }
    finally {
      System.clearProperty("idea.platform.prefix")
    }
  }
}
