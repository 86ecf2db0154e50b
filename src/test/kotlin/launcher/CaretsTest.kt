package launcher

import com.intellij.openapi.util.registry.Registry
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Files

class CaretsTest {
  @Test
  fun `each remote caret gets its user's name in that user's marker colours`() {
    val project = TestHost.project { Files.writeString(it.resolve("f.txt"), "hello\nworld\n") }
    val lines = Jobs.run(project, "carets", listOf("f.txt", "ann@2", "ben@8"))
    assertTrue(lines[0].startsWith("ann at 1:3: label ' ann ' background "), lines[0])
    assertTrue(lines[1].startsWith("ben at 2:3: label ' ben ' background "), lines[1])
    assertNotEquals(lines[0].substringAfter("background ").take(7), lines[1].substringAfter("background ").take(7))
    assertTrue(Files.exists(project.dir.resolve("f.txt.carets.png")))
  }

  @Test
  fun `with styling off the label keeps the default foreground but takes the background`() {
    val project = TestHost.project { Files.writeString(it.resolve("f.txt"), "x") }
    val styled = Jobs.run(project, "carets", listOf("f.txt", "cid@0"))[0]
    Registry.get("cwm.remote.caret.username.style").setValue("false")
    try {
      val plain = Jobs.run(project, "carets", listOf("f.txt", "cid@0"))[0]
      assertEquals(styled.substringBefore(" foreground"), plain.substringBefore(" foreground"))
      assertTrue("foreground #FFFFFF" in styled, styled)
      assertTrue("foreground #FFFFFF" !in plain, plain)
    }
    finally {
      Registry.get("cwm.remote.caret.username.style").setValue("true")
    }
  }
}
