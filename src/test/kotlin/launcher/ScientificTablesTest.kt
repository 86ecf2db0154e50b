package launcher

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.nio.file.Files

class ScientificTablesTest {
  private val script = """
    |import numpy as np
    |import pandas as pd
    |print("hidden")
    |df = pd.DataFrame({"name": ["ann", "bob", "cid"], "age": [31, 25, 47]})
    |arr = np.array([[1, 2], [3, 4]])
    |text = "x"
    """.trimMargin()

  private fun project() = TestHost.project { Files.writeString(it.resolve("f.py"), script) }

  @Test
  fun `each registered factory hands out its type's provider and tensors of torch have none`() {
    val lines = Jobs.run(project(), "table", listOf("providers"))
    assertEquals(12, lines.size)
    assertTrue("PANDAS_DATA_FRAME: PyPandasDataFrameProvider (helpers pydevd_pandas.py)" in lines, lines.toString())
    assertTrue(lines.none { it.startsWith("TORCH_TENSOR") })
  }

  @Test
  fun `command code holds the helpers and the escaped variable`() {
    val code = Jobs.run(project(), "table", listOf("code", "NUMPY_ARRAY", "info", "a[\"k\"]")).joinToString("\n")
    assertTrue("def get_column_types(table):" in code)
    assertTrue("""eval(compile("a[\"k\"]", '<input>', 'eval')""" in code, code)
    assertTrue("print(get_type(initCommandResult))" in code)
  }

  @Test
  fun `live info and slices come from the frame as html and csv`() {
    val project = project()
    val info = Jobs.run(project, "table", listOf("info", "f.py", "df"))
    assertEquals("rows: 3, index columns: 1, dimensions: 3 rows × 2 columns", info[1])
    assertEquals("columns: :int64, name:object, age:int64", info[2])
    assertEquals(listOf("1 | bob | 25", "2 | cid | 47"), Jobs.run(project, "table", listOf("slice", "f.py", "df", "1", "3")).drop(1))
    System.setProperty("tables.command.slice.mode", "true")
    try {
      assertEquals(listOf("0 | 1 | 2", "1 | 3 | 4"), Jobs.run(project, "table", listOf("slice", "f.py", "arr", "0", "2")).drop(1))
    }
    finally {
      System.clearProperty("tables.command.slice.mode")
    }
    assertThrows<IllegalArgumentException> { Jobs.run(project, "table", listOf("info", "f.py", "text")) }
  }

  @Test
  fun `statistics and charts load on request`() {
    val lines = Jobs.run(project(), "table", listOf("stats", "f.py", "df"))
    assertTrue(lines.any { it.startsWith("age: Missing=0, Count=3") && "Max=47" in it }, lines.toString())
    assertTrue(lines.any { it.startsWith("chart name: UNIQUE") || it.startsWith("chart name: PERCENTAGE") }, lines.toString())
  }

  @Test
  fun `printed tables are read without a frame`() {
    val project = TestHost.project {
      Files.writeString(it.resolve("s.txt"), "+---+-----+\n| id| name|\n+---+-----+\n|  1|  ann|\n+---+-----+\nonly showing top 1 row\n")
    }
    val lines = Jobs.run(project, "table", listOf("static", "PYSPARK_TABLE", "s.txt"))
    assertEquals(listOf("rows: 1, index columns: 0, dimensions: 1 rows × 2 columns", "columns: id:null, name:null"), lines.take(2))
    assertEquals("1 | ann", lines.last())
    assertEquals(listOf("NUMPY_ARRAY can't be shown from printed text"), Jobs.run(project, "table", listOf("static", "NUMPY_ARRAY", "s.txt")))
  }

  @Test
  fun `sort and filter code per library`() {
    val project = project()
    fun table(vararg args: String) = Jobs.run(project, "table", args.toList())[0]
    assertEquals("df.sort_index(ascending=False)", table("sort", "PANDAS_DATA_FRAME", "df", "1", "a", "0:desc"))
    assertEquals("df.sort([ 'b'],descending=[True])".replace(" ", ""), table("sort", "POLARS_DATA_FRAME", "df", "0", "a,b", "1:desc").replace(" ", ""))
    assertThrows<IllegalArgumentException> { table("sort", "POLARS_SERIES", "s", "0", "a", "0:asc", "0:desc") }
    assertEquals("df.filter((pl.col('a').is_null()) | (pl.col('b') >= 2))", table("filter", "POLARS_DATA_FRAME", "df", "2", "a:IS_NONE", "or", "b:GREATER_OR_EQUAL:2"))
    assertEquals("t", table("filter", "EAGER_TENSOR", "t", "3", "1:CONTAINS:'x'"))
    assertEquals("r[r['age'] > 30]", table("filter", "NUMPY_RECARRAY", "r", "3", "age:GREATER:30"))
    assertEquals("df[df['owner\\'s'] == 'ann']", table("filter", "PANDAS_DATA_FRAME", "df", "3", "owner's:EQUAL:'ann'"))
  }
}
