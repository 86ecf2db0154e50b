/*
 * Project-level model that serves remote specification files from an in-memory snapshot. Updates
 * are queued through RemoteSpecificationManager, whose callback replaces the snapshot. The URL,
 * scheme and authority queries flatten whatever list is current. The non-suspending fetch only
 * launches that update on the service's coroutine scope.
 */
package com.intellij.swagger.core.model.remote

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.swagger.core.model.api.SwAuthority
import com.intellij.swagger.core.model.api.SwEndpoint
import com.intellij.swagger.core.model.api.SwModel
import com.intellij.swagger.core.model.api.SwSchema
import com.intellij.swagger.core.model.api.SwUrl
import com.intellij.swagger.core.model.specification.SwSpecificationFile
import com.intellij.swagger.core.remote.RemoteSpecificationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Service(Service.Level.PROJECT)
class RemoteSpecificationModel(private val myProject: Project, private val cs: CoroutineScope) : SwModel {
  /**
   * Only replaced as a whole by the update callback, not changed in place; it starts empty, so
   * queries before the first update return nothing.
   */
  private var myCachedRemoteSpecifications = emptyList<SwSpecificationFile>()

  fun isRemoteSpecification(psiFile: PsiFile): Boolean {
    return myCachedRemoteSpecifications.any { it.sourcePsi == psiFile }
  }

  suspend fun updateCachedRemoteSpecifications(force: Boolean, notify: Boolean = true): List<SwSpecificationFile> {
    // Returns the snapshot as it stands once queueing returns; if the callback runs later, the
    // caller sees the previous list.
    RemoteSpecificationManager.queueUpdateRemoteSpecifications(force, notify, myProject, { myCachedRemoteSpecifications = it })
    return myCachedRemoteSpecifications
  }

  /**
   * Entry point for callers that cannot suspend; the resulting list is discarded.
   */
  fun fetchCachedRemoteSpecifications(force: Boolean, notify: Boolean = true) {
    cs.launch {
      updateCachedRemoteSpecifications(force, notify)
    }
  }

  /**
   * The scope is ignored, so every cached remote file is returned whatever the scope.
   */
  override fun getBaseModelElements(scope: GlobalSearchScope): List<SwSpecificationFile> {
    return myCachedRemoteSpecifications
  }

  override fun getAvailableUrls(scope: GlobalSearchScope): List<SwUrl> {
    return getBaseModelElements(scope).flatMap { it.urls }
  }

  override fun getEndpoints(scope: GlobalSearchScope): List<SwEndpoint> {
    return emptyList()
  }

  override fun getSchemes(scope: GlobalSearchScope): List<SwSchema> {
    return getBaseModelElements(scope).flatMap { it.schemes }
  }

  override fun getAuthorities(scope: GlobalSearchScope): List<SwAuthority> {
    return getBaseModelElements(scope).flatMap { it.authorities }
  }

  companion object {
    fun getInstance(project: Project): RemoteSpecificationModel {
      return project.service<RemoteSpecificationModel>()
    }
  }
}
