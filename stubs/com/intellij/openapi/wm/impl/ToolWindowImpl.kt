// Stand-in for the host platform's ToolWindowImpl: a tool window of the local frame; show and hide mark it
// shown or hidden and run their callback.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.impl.ContentManagerImpl
import javax.swing.Icon

open class ToolWindowImpl(private val project: Project, private val id: String) : ToolWindow {
  private val disposable: Disposable = Disposer.newDisposable()
  private val contentManager = ContentManagerImpl().also { Disposer.register(disposable, it) }
  private var stripeTitle: String = id
  private var icon: Icon? = null
  private var available = true
  private var showStripeButton = true

  @Volatile
  private var visible = false

  override fun getId(): String = id
  override fun getProject(): Project = project
  override fun getDisposable(): Disposable = disposable
  override fun isDisposed(): Boolean = Disposer.isDisposed(disposable)
  override fun getContentManager(): ContentManager = contentManager
  override fun getStripeTitle(): String = stripeTitle
  override fun setStripeTitle(value: String) {
    stripeTitle = value
  }

  override fun getIcon(): Icon? = icon
  override fun setIcon(icon: Icon) {
    this.icon = icon
  }

  override fun isAvailable(): Boolean = available
  override fun setAvailable(value: Boolean, runnable: Runnable?) {
    available = value
    runnable?.run()
  }

  override fun isShowStripeButton(): Boolean = showStripeButton
  override fun setShowStripeButton(value: Boolean) {
    showStripeButton = value
  }

  override fun isVisible(): Boolean = visible

  override fun show(runnable: Runnable?) {
    visible = true
    runnable?.run()
  }

  override fun hide(runnable: Runnable?) {
    visible = false
    runnable?.run()
  }
}
