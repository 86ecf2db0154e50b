package launcher

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.nio.file.Path
import javax.imageio.ImageIO

class DrawTest {
  private val graph = "node a 20 20 80 40 rect\nnode b 200 20 80 40 diamond\nnode c 110 140 80 40 ellipse\nnode d 300 160 80 40 rect\n" +
                      "edge a b\nedge a c\nedge c d\nedge b d\n"
  private lateinit var dir: Path
  private val project by lazy { TestHost.project { d -> dir = d; Files.writeString(d.resolve("g.txt"), graph) } }
  private fun draw(vararg args: String) = Jobs.run(project, "draw", args.toList())

  @Test
  fun `named node configurations are registered and looked up`() {
    val out = draw("configs")
    assertTrue("box: renderer=renderer(rect) tooltip=tooltip(a box) border=null" in out, out.toString())
    assertTrue("node config=decision state refreshes=2 view refreshes=2" in out, out.toString())
  }

  @Test
  fun `a graph is painted with its route into a png`() {
    val out = draw("paint", "g.txt", "g.png", "a", "d")
    assertEquals("route: a->b, b->d", out[1])
    val image = ImageIO.read(dir.resolve("g.png").toFile())
    assertEquals(420, image.width)
    assertTrue("styles: [accent, plain, soft]" in out, out.toString())
    assertTrue("edge a->c: (100,40) -> (150,40) -> (150,160)" in out, out.toString())
  }

  @Test
  fun `an edge is routed step by step`() {
    assertEquals(listOf("step 1: a->b", "step 2: a->c", "step 3: b->d", "route: a->b, b->d"), draw("route", "g.txt", "a", "d"))
    assertEquals("visit a", draw("walk", "g.txt", "a").first())
  }

  @Test
  fun `an edit request is committed as the editor's mode says`() {
    assertEquals(listOf("updated hello"), draw("edit", "1", " hello "))
    assertEquals(listOf("created n1"), draw("edit", "2", "n1"))
  }

  @Test
  fun `a drop needs a display and mouse events are recorded`() {
    assertTrue(draw("drop", "5", "5").single().contains("HeadlessException"))
    assertEquals("recorded: MOUSE_EXITED at 199,50", draw("mouse").last())
  }

  @Test
  fun `graph events reach listeners and filters hide nodes`() {
    val out = draw("events", "g.txt", "c")
    assertTrue("visible after filter: [a, b, d, x]" in out, out.toString())
    assertTrue("edit cancelled by a graph change: true" in out, out.toString())
  }

  @Test
  fun `the log factory and the date helper answer`() {
    assertTrue(draw("log").first().startsWith("log factory: SimpleFactory"))
    assertEquals("toDate(2024, 0, 15): 2024-01-15T00:00:00Z", draw("strings").first())
  }
}
