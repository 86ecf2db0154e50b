package com.intellij.swagger.core.remote

import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.swagger.core.model.api.SwAuthority
import com.intellij.swagger.core.model.api.SwSchema
import com.intellij.swagger.core.model.api.SwUrl
import com.intellij.swagger.core.model.specification.SwSpecificationFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.yaml.snakeyaml.Yaml
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

/**
 * Downloads the remote specifications that the project's settings name (one URL a line under
 * [SPECIFICATIONS_KEY]) into the project's cache folder and reads their servers.
 */
object RemoteSpecificationManager {
  const val SPECIFICATIONS_KEY: String = "swagger.remote.specifications"
  private val LOG = logger<RemoteSpecificationManager>()
  private val running = ConcurrentHashMap.newKeySet<Project>()
  private val queued = ConcurrentHashMap.newKeySet<Project>()

  /**
   * Updates the project's remote specifications and hands the new list to [onUpdated]. While an
   * update of the project runs, another request is only queued: the running one repeats once after
   * it and calls back then. Without [force], a specification already in the cache is not downloaded again.
   */
  suspend fun queueUpdateRemoteSpecifications(
    force: Boolean,
    notify: Boolean,
    project: Project,
    onUpdated: (List<SwSpecificationFile>) -> Unit,
  ) {
    if (!running.add(project)) {
      queued.add(project)
      return
    }
    try {
      do {
        queued.remove(project)
        val specifications = withContext(Dispatchers.IO) { loadSpecifications(project, force) }
        onUpdated(specifications)
        if (notify) LOG.info("Remote specifications updated: ${specifications.size}")
      }
      while (queued.contains(project))
    }
    finally {
      running.remove(project)
    }
  }

  private fun loadSpecifications(project: Project, force: Boolean): List<SwSpecificationFile> {
    val urls = PropertiesComponent.getInstance(project).getList(SPECIFICATIONS_KEY).orEmpty()
    val cacheDir = Path.of(project.getBasePath() ?: ".", ".idea", "remoteSpecifications")
    return urls.map { it.trim() }.filter { it.isNotEmpty() }.mapNotNull { url ->
      try {
        val cached = cacheDir.resolve(cacheName(url))
        if (force || !Files.exists(cached)) {
          Files.createDirectories(cacheDir)
          URI(url).toURL().openStream().use { Files.copy(it, cached, java.nio.file.StandardCopyOption.REPLACE_EXISTING) }
        }
        readSpecification(project, cached)
      }
      catch (e: Exception) {
        LOG.warn("Cannot load remote specification $url: $e")
        null
      }
    }
  }

  private fun cacheName(url: String): String {
    val digest = MessageDigest.getInstance("SHA-256").digest(url.toByteArray())
    val extension = url.substringAfterLast('/').substringAfterLast('.', "yaml").takeIf { it.length <= 4 } ?: "yaml"
    return digest.take(8).joinToString("") { "%02x".format(it) } + "." + extension
  }

  private fun readSpecification(project: Project, file: Path): SwSpecificationFile? {
    val virtualFile = LocalFileSystem.getInstance().refreshAndFindFileByNioFile(file) ?: return null
    val psiFile = ReadAction.compute<PsiFile?, RuntimeException> { PsiManager.getInstance(project).findFile(virtualFile) } ?: return null
    val root = Yaml().load<Any?>(ReadAction.compute<String, RuntimeException> { psiFile.getText() }) as? Map<*, *> ?: return null
    val urls = mutableListOf<String>()
    // OpenAPI 3 lists its servers; Swagger 2 gives host, base path and schemes apart.
    (root["servers"] as? List<*>)?.forEach { server -> ((server as? Map<*, *>)?.get("url") as? String)?.let(urls::add) }
    val host = root["host"] as? String
    if (host != null) {
      val schemes = (root["schemes"] as? List<*>)?.filterIsInstance<String>().orEmpty().ifEmpty { listOf("https") }
      schemes.forEach { urls.add("$it://$host${root["basePath"] as? String ?: ""}") }
    }
    val uris = urls.mapNotNull { runCatching { URI(it) }.getOrNull() }
    return SwSpecificationFile(
      psiFile,
      urls.map(::SwUrl),
      uris.mapNotNull { it.scheme }.distinct().map(::SwSchema),
      uris.mapNotNull { it.rawAuthority }.distinct().map(::SwAuthority),
    )
  }
}
