package launcher

import com.intellij.openapi.project.Project
import com.intellij.python.endpoints.WebApplicationStructure
import com.intellij.python.endpoints.WebStructureProvider
import java.util.concurrent.ConcurrentHashMap

/** A web framework for the tests: each project's applications are what a test puts in [structures]. */
class TestWebStructureProvider : WebStructureProvider {
  override fun getWebApplications(project: Project): List<WebApplicationStructure> = structures[project].orEmpty()

  companion object {
    val structures = ConcurrentHashMap<Project, List<WebApplicationStructure>>()
  }
}
