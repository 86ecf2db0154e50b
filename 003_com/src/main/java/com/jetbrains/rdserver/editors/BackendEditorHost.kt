package com.jetbrains.rdserver.editors

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import com.jetbrains.rd.ide.model.TextControlId
import java.util.Collections
import java.util.WeakHashMap

/** The backend side of an editor a client shows: the id under which the client knows it. */
class BackendEditorSynchronizer(val editor: EditorImpl, val textControlId: TextControlId?)

/** The editors the backend shares with clients, each with its synchronizer. */
object BackendEditorHost {
  private val synchronizers: MutableMap<EditorImpl, BackendEditorSynchronizer> = Collections.synchronizedMap(WeakHashMap())

  /** Shares [editor] with the clients under [textControlId]. */
  fun register(editor: EditorImpl, textControlId: TextControlId): BackendEditorSynchronizer =
    BackendEditorSynchronizer(editor, textControlId).also { synchronizers[editor] = it }

  fun unregister(editor: EditorImpl) {
    synchronizers.remove(editor)
  }

  fun getSynchronizer(editor: EditorImpl): BackendEditorSynchronizer? = synchronizers[editor]
}

/** The id under which clients know this editor, if it is shared. */
fun Editor.getTextControlId(): TextControlId? = (this as? EditorImpl)?.let { BackendEditorHost.getSynchronizer(it)?.textControlId }
