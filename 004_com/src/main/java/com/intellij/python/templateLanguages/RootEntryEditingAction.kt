package com.intellij.python.templateLanguages

import com.intellij.openapi.Disposable
import com.intellij.openapi.roots.ModifiableRootModel
import com.intellij.openapi.roots.ui.configuration.actions.ContentEntryEditingAction
import com.intellij.python.templateLanguages.PyTemplateRootProvider
import com.jetbrains.python.module.PyContentEntriesEditor
import javax.swing.JTree

/** The roots editor's toolbar action that marks the selected folders as template folders. */
class RootEntryEditingAction(
  private val provider: PyTemplateRootProvider,
  tree: JTree,
  private val parentDisposable: Disposable,
  private val editor: PyContentEntriesEditor,
  private val model: ModifiableRootModel,
) : ContentEntryEditingAction(tree)
