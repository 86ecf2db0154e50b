package launcher

import com.intellij.facet.ui.ValidationResult
import com.intellij.openapi.module.ModuleManager
import com.intellij.python.templateLanguages.PyTemplatesUtil
import com.intellij.template.lang.core.templateLanguages.PythonTemplateLanguage
import com.jetbrains.python.sdk.PythonSdkUtil
import com.intellij.template.lang.core.templateLanguages.TemplatesService
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.nio.file.Path

class WebFrameworksTest {
  @AfterEach
  fun interpreter() {
    System.clearProperty("python.sdk.home")
  }

  private fun fastApiProject() = TestHost.project { dir ->
    Files.createDirectories(dir.resolve("api"))
    Files.writeString(dir.resolve("api/main.py"), "from fastapi import FastAPI\n\napi = FastAPI()\n")
    Files.writeString(dir.resolve("api/empty.py"), "x = 1\n")
  }

  @Test
  fun `the FastAPI run configuration serves the file's app with uvicorn, options after it`() {
    val project = fastApiProject()
    val main = project.dir.resolve("api/main.py").toString()
    val lines = Jobs.run(project, "run", listOf("Python.FastAPI", "Application file=$main", "Uvicorn options=--reload --port 8001"))
    assertTrue("  Uvicorn options: --reload --port 8001" in lines, lines.toString())
    assertTrue(lines.any { it.startsWith("command line: ") && it.endsWith(" -m uvicorn api.main:api --reload --port 8001") }, lines.toString())
    assertTrue(lines.any { it.startsWith("on target: ") && it.endsWith("-m uvicorn api.main:api --reload --port 8001 (in ${project.dir})") }, lines.toString())
    val named = Jobs.run(project, "run", listOf("Python.FastAPI", "Application file=$main", "Application name=web"))
    assertTrue(named.any { it.endsWith("-m uvicorn api.main:web") }, named.toString())
  }

  @Test
  fun `a file without an app or no file at all stops the run with a link to the settings`() {
    val project = fastApiProject()
    val noApp = Jobs.run(project, "run", listOf("Python.FastAPI", "Application file=${project.dir.resolve("api/empty.py")}", "--follow-link=edit"))
    assertEquals(listOf("cannot run: No FastAPI application found in empty.py. <a href=\"edit\">Edit the run configuration</a>",
                        "followed 'edit': Edit Configuration 'FastAPI'"), noApp.takeLast(2))
    val noFile = Jobs.run(project, "run", listOf("Python.FastAPI"))
    assertTrue(noFile.last().startsWith("cannot run: Choose a Python file"), noFile.last())
    val outside = Files.writeString(Files.createTempDirectory("elsewhere").resolve("main.py"), "from fastapi import FastAPI\n\napi = FastAPI()\n")
    assertEquals(noFile.last(), Jobs.run(project, "run", listOf("Python.FastAPI", "Application file=$outside")).last())
  }

  @Test
  fun `a coverage run wraps the script in coverage run and downloads the data file`() {
    val project = TestHost.project { dir ->
      Files.writeString(dir.resolve("app.py"), "print(1)\n")
      Files.createDirectories(dir.resolve(".idea"))
      Files.writeString(dir.resolve(".idea/properties.properties"), "coverage.branch=true\n")
    }
    val lines = Jobs.run(project, "coverage", listOf("app.py", "one"))
    val command = lines.first { it.startsWith("command: ") }
    assertTrue(Regex(".*/coverage_runner/run_coverage.py run --branch --omit=\".*\\*\" ${project.dir}/app.py one").matches(command), command)
    val download = lines.first { it.startsWith("download ") }
    assertTrue(download.endsWith(" -> ${project.dir.resolve(".coverage-data")}"), download)
    val target = download.removePrefix("download ").substringBefore(" ->")
    assertTrue("env COVERAGE_FILE=$target/app.py.coverage" in lines, lines.toString())
    assertTrue(lines.any { it.startsWith("env BUNDLED_COVERAGE_PATH=") }, lines.toString())
  }

  @Test
  fun `without the bundled coverage an interpreter that cannot import coverage stops the run`() {
    System.setProperty("python.sdk.home", "/bin/false")
    val project = TestHost.project { dir ->
      Files.writeString(dir.resolve("app.py"), "print(1)\n")
      Files.createDirectories(dir.resolve(".idea"))
      Files.writeString(dir.resolve(".idea/properties.properties"), "coverage.use.bundled=false\n")
    }
    assertEquals("cannot run: coverage is not importable by /bin/false: install it, or use the bundled coverage.py",
                 Jobs.run(project, "coverage", listOf("app.py")).last())
  }

  @Test
  fun `the Cython inspection flags module-level uses before the cdef only`() {
    val project = TestHost.project { dir ->
      Files.writeString(dir.resolve("calc.pyx"), """
        |from libc.math cimport sqrt
        |print(total)
        |cdef int total = 0
        |total = total + 1
        |y = sqrt(4)
        |def f():
        |    return total + later
        |cdef double later = 2.5
        |""".trimMargin())
    }
    assertEquals(listOf("CythonUsageBeforeDeclarationInspection: 1 problem(s)", "  2:7 Cython variable 'total' is used before its declaration [total]"),
                 Jobs.run(project, "inspect", listOf("calc.pyx")))
  }

  @Test
  fun `new FastAPI and Flask projects get their files, installs and template settings`() {
    System.setProperty("python.sdk.home", "/bin/false") // an interpreter with no packages
    val fastApi = TestHost.project()
    val lines = Jobs.run(fastApi, "new-project", listOf("FastAPI"))
    assertTrue("installs: [fastapi, uvicorn]" in lines && "  main.py" in lines && "  test_main.http" in lines, lines.toString())
    assertTrue(Files.readString(fastApi.dir.resolve("main.py")).contains("app = FastAPI()"))

    val flask = TestHost.project()
    val invalid = Jobs.run(flask, "new-project", listOf("Flask", "Template folder=my templates"))
    assertEquals(listOf("invalid: Must not contain whitespaces", "not created"), invalid.takeLast(2))
    val created = Jobs.run(flask, "new-project", listOf("Flask", "Template folder=pages"))
    assertTrue("result: Success(result=kotlin.Unit)" in created && "  pages/" in created && "  static/" in created, created.toString())
    assertTrue(created.first { it.startsWith("installs: ") }.let { "flask" in it && "jinja2" in it }, created.toString())
    val templates = TemplatesService.getInstance(ModuleManager.getInstance(flask).modules.first())
    assertEquals(listOf(flask.dir.resolve("pages")), templates.getTemplateFolders().map { it.toNioPath() })
    assertEquals("Jinja2", templates.getTemplateLanguage()?.getTemplateLanguageName())
  }

  @Test
  fun `template roots warn until a language is chosen and are written on apply`() {
    val project = TestHost.project { Files.createDirectories(it.resolve("web/templates")) }
    val lines = Jobs.run(project, "roots", listOf("Templates", "web/templates", "language=Jinja2"))
    assertEquals(listOf(
      "Template Folders before: []",
      "marked: [templates], modified: true, warning: Choose a template language for the template folders",
      "language Jinja2 chosen, warning: OK",
      "applied: template folders [${Path.of("web/templates")}], language Jinja2"), lines)
    assertEquals("Template Folders before: [templates]", Jobs.run(project, "roots", listOf("Templates", "web/templates"))[0])
  }

  @Test
  fun `renaming a template through a Jinja2 reference rewrites every tag naming it, a name without a template refuses`() {
    val project = TestHost.project {
      Files.createDirectories(it.resolve("t"))
      Files.writeString(it.resolve("t/head.html"), "<h1/>")
      Files.writeString(it.resolve("t/page.html"), "{% include 'head.html' %}{% include \"gone.html\" %}")
    }
    Jobs.run(project, "roots", listOf("Templates", "t", "language=Jinja2"))
    assertEquals(listOf("'gone.html' refers to no file"), Jobs.run(project, "rename", listOf("t/page.html", "@gone", "x.html")))
    assertEquals(listOf("renamed ${Path.of("t/head.html")} to top.html; 1 reference(s)",
                        "${Path.of("t/page.html")}:1:13 'top.html' resolves to Jinja2File:top.html; bound to Jinja2File:top.html"),
                 Jobs.run(project, "rename", listOf("t/page.html", "@head", "top.html")))
    assertEquals("{% include 'top.html' %}{% include \"gone.html\" %}", Files.readString(project.dir.resolve("t/page.html")))
    Files.writeString(project.dir.resolve("t/home.html"), "{% include \"top.html\" %}\n{% extends \"top.html\" %}")
    for ((old, new) in listOf("top.html" to "menu.html", "menu.html" to "m.html")) { // a longer name, then a shorter one
      val lines = Jobs.run(project, "rename", listOf("t/home.html", "@$old", new))
      assertEquals("renamed ${Path.of("t/$old")} to $new; 3 reference(s)", lines[0])
      assertEquals(3, lines.count { it.endsWith("'$new' resolves to Jinja2File:$new; bound to Jinja2File:$new") }, lines.toString())
      assertEquals("{% include \"$new\" %}\n{% extends \"$new\" %}", Files.readString(project.dir.resolve("t/home.html")))
    }
  }

  @Test
  fun `template engine packages are the language's package and a known framework binding, when missing`() {
    System.setProperty("python.sdk.home", "/usr/bin/false") // another interpreter with no packages
    val project = TestHost.project()
    fun call(vararg args: String) = Jobs.run(project, "call", listOf("com.intellij.python.templateLanguages.PyTemplatesUtil") + args)
    assertEquals(listOf("jinja2"), call("getPackagesToInstall", "com.intellij.jinja.Jinja2Language", "flask-"))
    assertEquals(listOf("Package 'jinja2' is not installed"), call("checkInstalled", "com.intellij.jinja.Jinja2Language", "flask-"))
    val mako = object : PythonTemplateLanguage {
      override fun getTemplateLanguageName() = "Mako"
    }
    assertEquals(setOf("mako", "django-mako"), PyTemplatesUtil.getPackagesToInstall(mako, PythonSdkUtil.sdkAt("/usr/bin/false"), "django-").toSet())
    assertEquals(ValidationResult.OK, PyTemplatesUtil.checkInstalled(null, mako, "django-"))
  }
}
