package launcher

import com.intellij.microservices.url.UrlPath
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.python.endpoints.HttpHandler
import com.intellij.python.endpoints.ModuleWebApplication
import com.intellij.python.endpoints.ObjectUID
import com.intellij.python.endpoints.PsiFileAnchor
import com.intellij.python.endpoints.Router
import com.intellij.python.endpoints.RouterAttachment
import com.intellij.python.endpoints.UrlPathsMethods
import com.intellij.python.endpoints.WebApplication
import com.intellij.python.endpoints.WebApplicationStructure
import com.intellij.python.endpoints.getCommonSuffixPath
import com.intellij.python.endpoints.uniquePathHttpMethods
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.nio.file.Files

class EndpointsGutterTest {
  private fun file(project: HostProject, name: String): PsiFile =
    PsiManager.getInstance(project).findFile(LocalFileSystem.getInstance().findFileByNioFile(project.dir.resolve(name))!!)!!

  /** Two applications include the views of views.py under different prefixes. */
  private fun project(): HostProject {
    val project = TestHost.project { dir ->
      Files.writeString(dir.resolve("views.py"), "def users(request):\n    return []\n")
      Files.writeString(dir.resolve("urls.py"), "urlpatterns = [path('api/', include('views'))]\n")
    }
    val module = ModuleManager.getInstance(project).modules.first()
    val views = file(project, "views.py")
    val urls = file(project, "urls.py")
    fun app(title: String, authority: String, prefix: String) = WebApplicationStructure(
      ModuleWebApplication(module, WebApplication(title, setOf(authority))), ObjectUID("urls.py"),
      mapOf(ObjectUID("urls.py") to urls, ObjectUID("views") to views, ObjectUID("views.users") to views),
      mapOf(ObjectUID("views") to Router(PsiFileAnchor(0))),
      mapOf(ObjectUID("urls.py") to listOf(RouterAttachment(PsiFileAnchor(16), PsiFileAnchor(32), prefix, ObjectUID("views"), "")),
            ObjectUID("views") to listOf(RouterAttachment(PsiFileAnchor(4), PsiFileAnchor(4), "users", ObjectUID("views.users"), ""))),
      mapOf(ObjectUID("views.users") to listOf(HttpHandler("users", listOf("GET", "POST"), PsiFileAnchor(4)))))
    TestWebStructureProvider.structures[project] = listOf(app("shop", "localhost:8000", "api/"), app("backoffice", "localhost:9000", "admin/api/"))
    return project
  }

  @Test
  fun `a handler served by two applications gets one merged gutter icon with both kinds of action`() {
    val out = Jobs.run(project(), "gutter", listOf("views.py"))
    assertEquals(listOf(
      "views.py: 1 gutter icon(s) from WebStructureLineMarkerProvider 'Web endpoints'",
      "line 1 'users': icon /gutter/web.svg, tooltip 'Multiple markers: Open GET|POST /api/users in HTTP Client | " +
      "Open GET|POST /admin/api/users in HTTP Client | Show all endpoints of app: shop /api/users | Show all endpoints of app: backoffice /admin/api/users', " +
      "accessible name 'Open in HTTP Client, Open in HTTP Client, Show all endpoints, Show all endpoints'",
      "  1. /icons/httpRequestsFile.svg Open GET|POST /api/users in HTTP Client",
      "  2. /icons/httpRequestsFile.svg Open GET|POST /admin/api/users in HTTP Client",
      "  3. /icons/toolWindowEndpoints.svg Show all endpoints of app: shop /api/users",
      "  4. /icons/toolWindowEndpoints.svg Show all endpoints of app: backoffice /admin/api/users"), out)
    assertEquals(listOf("urls.py: 0 gutter icon(s) from WebStructureLineMarkerProvider 'Web endpoints'"), Jobs.run(project(), "gutter", listOf("urls.py")))
  }

  @Test
  fun `clicks open the HTTP client or the endpoints view and are counted`() {
    val project = project()
    val http = Jobs.run(project, "gutter", listOf("views.py", "click", "1", "2")).dropWhile { !it.startsWith("clicked") }
    assertEquals(listOf("clicked 'Open GET|POST /admin/api/users in HTTP Client'", "editor shows generated-requests.http:", "  ###",
                        "  GET http://localhost:8000/admin/api/users", "  ###", "  POST http://localhost:8000/admin/api/users",
                        "  ###", "  GET http://localhost:9000/admin/api/users", "  ###", "  POST http://localhost:9000/admin/api/users"), http.dropLast(1))
    assertEquals("statistics: python.web.structure v2 go.to.http.client.clicked {origin=GUTTER_LINE_MARKER, input_event=mouse click 1}", http.last())
    val endpoints = Jobs.run(project, "gutter", listOf("views.py", "click", "1", "3")).dropWhile { !it.startsWith("clicked") }
    assertEquals("Endpoints tool window shown, filter 'app: shop /api/users'", endpoints[endpoints.size - 2])
    assertEquals("statistics: python.web.structure v2 show.all.endpoints.clicked {origin=GUTTER_LINE_MARKER, input_event=mouse click 1}", endpoints.last())
  }

  @Test
  fun `paths of several applications are merged per path and the common suffix is found`() {
    val project = project()
    val module = ModuleManager.getInstance(project).modules.first()
    val a = ModuleWebApplication(module, WebApplication("a", emptySet()))
    val b = ModuleWebApplication(module, WebApplication("b", emptySet()))
    val contexts = mapOf(a to UrlPathsMethods(listOf(UrlPath.fromExactString("/x/items")), setOf("GET")),
                         b to UrlPathsMethods(listOf(UrlPath.fromExactString("x/items"), UrlPath.fromExactString("v2/items")), setOf("PUT")))
    assertEquals(mapOf(UrlPath.fromExactString("x/items") to setOf("GET", "PUT"), UrlPath.fromExactString("v2/items") to setOf("PUT")),
                 contexts.uniquePathHttpMethods())
    assertEquals("items", getCommonSuffixPath(contexts.values.flatMap { it.urlPaths }))
    assertEquals("", getCommonSuffixPath(listOf(UrlPath.fromExactString("a"), UrlPath.fromExactString("b"))))
  }
}
