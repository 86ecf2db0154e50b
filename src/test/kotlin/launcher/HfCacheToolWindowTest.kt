package launcher

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class HfCacheToolWindowTest {
  @Test
  fun `the cache tool window lists what the hub cache holds`() {
    val lines = Jobs.run(TestHost.project(), "toolwindow", listOf("HuggingFaceCache"))
    assertEquals("applicable: true, available at start: false", lines[0])
    assertEquals("title: Hugging Face Cache, icon: 13x13", lines[1])
    assertTrue(lines.any { it == "  table: Kind | Repository | Revisions | Size" }, lines.toString())
  }
}
