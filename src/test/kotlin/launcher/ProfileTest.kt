package launcher

import com.intellij.profiler.model.NativeThread
import com.intellij.python.profiler.FunctionStat
import com.intellij.python.profiler.calltree.CallTreeProfilerData
import com.intellij.python.profiler.calltree.ProfilerType
import com.intellij.python.profiler.calltree.createProfileData
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Files

class ProfileTest {
  @Test
  fun `a script's cProfile stats become a call tree of its own functions`() {
    val project = TestHost.project {
      Files.writeString(it.resolve("w.py"), "def leaf(n):\n    return sum(i * i for i in range(n))\n\n\ndef top():\n    return leaf(600000)\n\n\n" +
                                            "def other():\n    return leaf(600000)\n\n\ntop()\nother()\n")
    }
    val lines = Jobs.run(project, "profile", listOf("w.py"))
    assertEquals("tree: Total time", lines[0])
    // A function called from two places sits under each caller, and its callers under neither.
    val calls = lines.map { it.substringBefore(" (") }.filter { it.trim() in setOf("top", "other", "leaf") }
    assertEquals(setOf(listOf("    top", "      leaf"), listOf("    other", "      leaf")), calls.chunked(2).toSet(), lines.toString())
    assertTrue(lines.none { "built-in" in it || "genexpr" in it && "w.py" !in it }, lines.toString())
  }

  @Test
  fun `stats outside the project or without time give no tree`() {
    val project = TestHost.project()
    val outside = FunctionStat("/elsewhere/x.py", "f", 1, emptyList(), 5, 5, "0", "MainThread")
    val idle = FunctionStat(project.dir.resolve("y.py").also { Files.writeString(it, "") }.toString(), "g", 1, emptyList(), 0, 0, "0", "MainThread")
    val data = runBlocking { createProfileData(listOf(outside, idle), emptyList(), ProfilerType.YAPPI, project) } as CallTreeProfilerData
    assertTrue(data.trees.isEmpty())
    assertEquals("0", NativeThread("0", "MainThread").id)
  }
}
