// Stand-in for the host platform's ContentManagerImpl: tabs kept in order in one panel, the first added selected,
// listeners told of each change.
package com.intellij.ui.content.impl

import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentFactory
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerEvent
import com.intellij.ui.content.ContentManagerListener
import java.awt.BorderLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

open class ContentManagerImpl : ContentManager {
  private val panel = JPanel(BorderLayout())
  private val contents = CopyOnWriteArrayList<Content>()
  private val listeners = CopyOnWriteArrayList<ContentManagerListener>()
  private var selected: Content? = null

  override fun getComponent(): JComponent = panel

  override fun getFactory(): ContentFactory = ContentFactory()

  override fun addContent(content: Content) {
    contents.add(content)
    listeners.forEach { it.contentAdded(ContentManagerEvent(this, content)) }
    if (selected == null) setSelectedContent(content)
  }

  override fun removeContent(content: Content, dispose: Boolean) {
    if (!contents.remove(content)) return
    listeners.forEach { it.contentRemoved(ContentManagerEvent(this, content)) }
    if (selected == content) setSelectedContent(contents.firstOrNull())
  }

  override fun getContents(): Array<Content> = contents.toTypedArray()

  override fun getSelectedContent(): Content? = selected

  override fun setSelectedContent(content: Content?) {
    selected = content
    panel.removeAll()
    content?.let { panel.add(it.component, BorderLayout.CENTER) }
    if (content != null) listeners.forEach { it.selectionChanged(ContentManagerEvent(this, content)) }
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    listeners.add(listener)
  }

  override fun dispose() {
    contents.clear()
    listeners.clear()
  }
}
