/*
 * Supplies action data for a backend project view selection: it reads the client session and the
 * selected nodes from a snapshot and fills a sink with IDE view, clipboard, delete, navigation,
 * file, PSI and module values. Most values are lazy, and each re-reads the selection through the
 * companion helpers, which keep only ProjectViewNode entries and turn an empty result into null.
 * Copy, cut, paste and delete providers are published only when the client has file write access.
 * The copy, cut and paste providers come from a CopyPasteDelegator whose selected elements are the
 * resolved file-system items of the current selection.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyPasteDelegator
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleGrouper
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

class BackendProjectViewDataProvider : BackendActionDataProvider {
  /**
   * Returns the node value if it is a file-system item, or the containing file of any other PSI
   * element. Otherwise it looks the node's virtual file up in its project, and any node that is
   * not a ProjectViewNode or has no virtual file gives null.
   */
  private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
    return when (val nodeValue = node.value) {
      is PsiFileSystemItem -> {
        nodeValue
      }
      is PsiElement -> {
        nodeValue.containingFile as? PsiFileSystemItem
      }
      else -> {
        val element = node as? ProjectViewNode<*>
        val virtualFile = element?.virtualFile ?: return null
        val project = element.project
        PsiUtilCore.findFileSystemItem(project, virtualFile)
      }
    }
  }

  @Suppress("UnstableApiUsage")
  override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
    // Both the session and the selection must be present; if either is missing, nothing is put
    // into the sink.
    val session = snapshot[BackendDataKeys.PROJECT_SESSION] ?: return
    val selection = snapshot[BackendDataKeys.PROJECT_VIEW_SELECTION] ?: return
    val project = session.project
    // The JPanel only satisfies the constructor. The override supplies the selected items and
    // returns an empty array when none resolve.
    val delegator = object : CopyPasteDelegator(project, JPanel()) {
      override fun getSelectedElements(dataContext: DataContext): Array<PsiFileSystemItem> {
        return psiItems(selection, session, this@BackendProjectViewDataProvider)?.toTypedArray() ?: arrayOf()
      }
    }
    sink[LangDataKeys.IDE_VIEW] = BackendIdeView { psiItems(selection, session, this) }
    // The permission check runs once, when the snapshot is taken, and not later when the provider
    // is used.
    sink[PlatformDataKeys.COPY_PROVIDER] = withCheckingPermissions(session) { delegator.copyProvider }
    sink[PlatformDataKeys.CUT_PROVIDER] = withCheckingPermissions(session) { delegator.cutProvider }
    sink[PlatformDataKeys.PASTE_PROVIDER] = withCheckingPermissions(session) { delegator.pasteProvider }
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = withCheckingPermissions(session) { BackendProjectViewDeleteElementProvider }
    sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) {
      nodes(selection, session)?.toTypedArray()
    }
    sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) {
      psiItems(selection, session, this)?.map { it.virtualFile }?.toTypedArray()
    }

    // Gives the first resolved item in selection order, or null when none resolve.
    sink.lazy(CommonDataKeys.VIRTUAL_FILE) {
      psiItems(selection, session, this)?.firstOrNull()?.virtualFile
    }
    sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) {
      nodes(selection, session)?.mapNotNull { it.value as? PsiElement }?.toTypedArray()
    }
    sink.lazy(LangDataKeys.PSI_ELEMENT) {
      nodes(selection, session)?.firstNotNullOfOrNull { it.value as? PsiElement }
    }
    // Prefers the first selected directory. If there is none, it falls back to the directory that
    // contains the first selected PSI file.
    sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
      psiItems(selection, session, this)?.filterIsInstance<PsiDirectory>()?.firstOrNull()
        ?: psiItems(selection, session, this)?.firstNotNullOfOrNull { psiFile -> (psiFile as? PsiFile)?.containingDirectory }
    }
    // Yields a module only when the resolvable items map to exactly one distinct module. For
    // example, two files in module A give A, while files in A and B give null.
    sink.lazy(PlatformCoreDataKeys.MODULE) {
      psiItems(selection, session, this)
        ?.mapNotNull { psiItem -> ModuleUtilCore.findModuleForPsiElement(psiItem) }
        ?.distinct()
        ?.singleOrNull()
    }
    // Only a single selected node gets a module context; selecting two or more nodes gives null.
    sink.lazy(LangDataKeys.MODULE_CONTEXT) {
      nodes(selection, session)?.singleOrNull()?.let { node ->
        moduleContext(session.project, node.value)
      }
    }
    sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) {
      moduleContextArray(session, selection)
    }
    // Lists every module of the project, regardless of selection, and makes each one its own group
    // keyed by its module file path.
    sink.lazy(ModuleGroup.ARRAY_DATA_KEY) {
      ModuleGrouper.instanceFor(session.project).getAllModules().map { module -> ModuleGroup(listOf(module.moduleFilePath)) }
        .toTypedArray()
    }
  }

  private fun moduleContextArray(
    session: ClientProjectSession,
    selection: BackendProjectViewSelection,
  ): Array<Module> {
    // Null node values are dropped, and an empty or missing selection passes an empty array.
    val values = nodes(selection, session)?.mapNotNull { it.value }?.toTypedArray() ?: emptyArray()
    return moduleContexts(session.project, values).toTypedArray()
  }

  // Yields null when the client has no write access to files
  private fun <T> withCheckingPermissions(session: ClientProjectSession, getter: () -> T?): T? {
    if (!ClientPermissionManager.getInstance(session).hasFileWriteAccess()) {
      return null
    }
    return getter()
  }

  companion object {
    private fun psiItems(selection: BackendProjectViewSelection, session: ClientProjectSession, dataProvider: BackendProjectViewDataProvider): List<PsiFileSystemItem>? {
      val selectedNodes = nodes(selection, session) ?: return null
      // An empty result becomes null, so the callers' ?. chains produce null rather than empty
      // arrays.
      return selectedNodes.mapNotNull { dataProvider.findPsiFileSystemItem(it) }.takeIf { it.isNotEmpty() }
    }

    private fun nodes(selection: BackendProjectViewSelection, session: ClientProjectSession): List<ProjectViewNode<*>>? {
      // Selected nodes that are not ProjectViewNode instances are dropped, and an empty list
      // becomes null.
      return selection.getNodes(session).mapNotNull { it as? ProjectViewNode<*> }.takeIf { it.isNotEmpty() }
    }
  }
}
