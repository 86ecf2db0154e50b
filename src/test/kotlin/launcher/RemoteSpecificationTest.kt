package launcher

import com.intellij.swagger.core.model.remote.RemoteSpecificationDownloadActivity
import com.intellij.swagger.core.model.remote.RemoteSpecificationModel
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.nio.file.Files
import java.nio.file.Path

class RemoteSpecificationTest {
  private fun writeSpecs(dir: Path) {
    Files.writeString(dir.resolve("a.yaml"), "openapi: 3.0.0\nservers:\n  - url: https://a.example.com/v1\n")
    Files.writeString(dir.resolve("b.json"), """{"swagger": "2.0", "host": "b.example.org:8443", "basePath": "/api", "schemes": ["http"]}""")
    Files.createDirectories(dir.resolve(".idea"))
    val urls = listOf("a.yaml", "b.json", "missing.yaml").joinToString("\\n") { dir.resolve(it).toUri().toString() }
    Files.writeString(dir.resolve(".idea/properties.properties"), "swagger.remote.specifications=$urls\n")
  }

  @Test
  fun `opening a project caches the specifications its settings name and the model answers from them`() {
    val project = TestHost.project(::writeSpecs)
    val model = RemoteSpecificationModel.getInstance(project)
    val scope = GlobalSearchScope.allScope(project)
    assertEquals(listOf("https://a.example.com/v1", "http://b.example.org:8443/api"), model.getAvailableUrls(scope).map { it.url })
    assertEquals(listOf("https", "http"), model.getSchemes(scope).map { it.name })
    assertEquals(listOf("a.example.com", "b.example.org:8443"), model.getAuthorities(scope).map { it.authority })
    val cached = model.getBaseModelElements(scope).map { it.sourcePsi }
    assertTrue(cached.all { model.isRemoteSpecification(it) })
    val local = Jobs.run(project, "service", listOf(RemoteSpecificationModel::class.java.name, "isRemoteSpecification", "a.yaml"))
    assertEquals(listOf("false"), local)
  }

  @Test
  fun `the download activity opts out in unit-test and headless runs`() {
    TestHost.application
    listOf(HostApplication(true, false), HostApplication(false, true)).forEach {
      assertThrows<ExtensionNotApplicableException> { RemoteSpecificationDownloadActivity() }
    }
    TestHost.application.let { com.intellij.openapi.application.ApplicationManager.setApplication(it) }
    RemoteSpecificationDownloadActivity()
  }

  @Test
  fun `an update without force keeps the cached copy, a forced one downloads again`() {
    val project = TestHost.project(::writeSpecs)
    val model = RemoteSpecificationModel.getInstance(project)
    Files.writeString(project.dir.resolve("a.yaml"), "openapi: 3.0.0\nservers:\n  - url: https://changed.example.com\n")
    kotlinx.coroutines.runBlocking { model.updateCachedRemoteSpecifications(false, false) }
    assertEquals("https://a.example.com/v1", model.getAvailableUrls(GlobalSearchScope.allScope(project)).first().url)
    kotlinx.coroutines.runBlocking { model.updateCachedRemoteSpecifications(true, false) }
    assertEquals("https://changed.example.com", model.getAvailableUrls(GlobalSearchScope.allScope(project)).first().url)
    assertFalse(model.getEndpoints(GlobalSearchScope.allScope(project)).any())
  }
}
