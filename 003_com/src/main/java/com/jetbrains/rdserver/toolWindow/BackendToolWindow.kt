/*
 * Backs a tool window for one client project session. Anchor, stripe title, visibility, split mode
 * and close policy are read from the BeToolWindow model. Show, hide, activate and remove requests
 * go to the project's tool window manager, which must be a BackendServerToolWindowManager, and run
 * under the session's client id. The optional factory is used lazily and once: init sets
 * availability, calls the factory's init and starts its manage coroutine, and the first
 * getContentManager call makes the factory create content. Many setters do nothing because their
 * state comes from the model; methods guarded by flowGuard fall back to a default when it returns
 * null.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.impl.ContentManagerWatcher
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowContentUiType
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ToolWindowType
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.cancelOnDispose
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.toolWindows.toIdeaAnchor
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import kotlinx.coroutines.launch
import java.awt.Rectangle
import java.awt.event.InputEvent
import java.util.function.Supplier
import javax.swing.Icon
import javax.swing.JComponent

internal class BackendToolWindow(
  private val _id: String,
  val session: ClientProjectSession,
  private val _model: BeToolWindow,
  internal val toolWindowFactory: ToolWindowFactory?,
  private val lifetime: Lifetime,
) : ToolWindowEx {
  /**
   * Owns the content manager, which is registered with it in init, and cancels the factory's
   * manage coroutine when disposed; isDisposed reports on it.
   */
  private val _disposable = Disposer.newDisposable()
  private val _contentManager = BackendContentManager(this)
  private val _decorator = BackendToolwindowHeaderDecorator(this)

  /**
   * Stays true until the factory's shouldBeAvailable or a setAvailable call changes it.
   */
  private var _available = true
  private var _icon: javax.swing.Icon? = null
  private var _iconModel: IconModel? = null
  /**
   * Both flags are set before the factory is called, so a re-entrant call returns early instead of
   * running the factory step twice.
   */
  private var _initialized = false
  private var _contentCreated = false

  private var additionalGearActions: ActionGroup? = null

  init {
    Disposer.register(_disposable, _contentManager)

    // component comes from _contentManager, so this init block relies on _contentManager being
    // declared and initialized above it.
    _decorator.add(component)
  }

  /**
   * Looked up on every access; any other manager type makes this cast throw ClassCastException.
   */
  private val toolWindowManager: BackendServerToolWindowManager
    get() = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager

  internal var titleActions: List<AnAction>? = null

  /**
   * setTabActions replaces its whole contents.
   */
  internal val westActionGroup = DefaultActionGroup()

  /**
   * When flowGuard returns null this returns without setting _initialized, so a later call can
   * still run. A null factory still marks the window initialized.
   */
  internal fun init() {
    BackendToolWindowHost.flowGuard() ?: return
    if (_initialized) return
    _initialized = true

    val toolWindowFactory = toolWindowFactory ?: return

    ClientId.withClientId(session.clientId) {
      setAvailable(toolWindowFactory.shouldBeAvailable(project))
      toolWindowFactory.init(this)
      lifetime.coroutineScope.launch(session.clientId.asContextElement()) {
        toolWindowFactory.manage(this@BackendToolWindow, toolWindowManager)
      }.cancelOnDispose(_disposable)
      // The withClientId lambda needs a result, so Unit is returned explicitly.
      Unit
    }
  }

  internal fun createContentIfNeeded() {
    BackendToolWindowHost.flowGuard() ?: return
    if (_contentCreated) return
    _contentCreated = true

    val toolWindowFactory = toolWindowFactory ?: return

    ClientId.withClientId(session.clientId) {
      // The factory fills this window's content manager while the session's client id is current.
      toolWindowFactory.createToolWindowContent(project, this)
    }
  }

  override fun getId(): String = _id
  override fun getDisposable(): Disposable = _disposable
  override fun getProject(): Project = session.project

  override fun isDisposed(): Boolean = Disposer.isDisposed(_disposable)

  override fun getComponent(): JComponent = _contentManager.component

  /**
   * Reading the content manager has a side effect: the first read triggers factory content
   * creation.
   */
  override fun getContentManager(): ContentManager {
    createContentIfNeeded()
    return _contentManager
  }

  override fun getContentManagerIfCreated(): ContentManager? {
    // With a null guard this returns the manager even if content was never created, unlike the
    // normal path, which returns null until then.
    BackendToolWindowHost.flowGuard() ?: return _contentManager
    if (!_contentCreated) return null
    return _contentManager
  }

  override fun getDecorator(): InternalDecorator = _decorator
  override fun getDecoration(): ToolWindowEx.ToolWindowDecoration =
    ToolWindowEx.ToolWindowDecoration(_icon, additionalGearActions)

  override fun getAnchor(): ToolWindowAnchor = _model.position.toIdeaAnchor()
  /**
   * Ignored: the anchor always comes from the model's position.
   */
  override fun setAnchor(anchor: ToolWindowAnchor, runnable: Runnable?) {
  }

  override fun canCloseContents() = _model.canCloseContents

  override fun isSplitMode() = _model.sideTool

  override fun setSplitMode(value: Boolean, runnable: Runnable?) {
  }

  override fun getReady(requestor: Any) = ActionCallback.DONE

  override fun isVisible(): Boolean {
    // An unset state counts as Hidden, so the window is visible only after the model reports a
    // state other than Hidden.
    return _model.state.valueOrDefault(BeToolWindowState.Hidden) != BeToolWindowState.Hidden
  }

  override fun isActive(): Boolean {
    // Without the guard, activity falls back to visibility; otherwise a hidden window is never
    // active, and a visible one is active only if the manager says so.
    BackendToolWindowHost.flowGuard() ?: return isVisible()
    if (!isVisible) return false
    return ClientId.withClientId(session.clientId) {
      toolWindowManager.isActiveToolWindow(_id)
    }
  }

  override fun activate(runnable: Runnable?, autoFocusContents: Boolean, forced: Boolean) {
    // The forced flag is not passed on.
    ClientId.withClientId(session.clientId) {
      (toolWindowManager as ToolWindowManagerImpl).activateToolWindow(_id, runnable, autoFocusContents)
    }
  }

  override fun show(runnable: Runnable?) {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.showToolWindow(_id)
    }
    // The runnable is queued after the show request is sent; it does not wait for the window to
    // actually appear.
    callLater(runnable)
  }

  override fun hide(runnable: Runnable?) {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.hideToolWindow(_id, false)
    }
    callLater(runnable)
  }

  override fun remove() {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.unregisterToolWindow(_id)
    }
  }

  override fun isAutoHide(): Boolean = false
  override fun setAutoHide(value: Boolean) = Unit
  override fun getType(): ToolWindowType = ToolWindowType.DOCKED
  override fun setType(type: ToolWindowType, runnable: Runnable?) {
  }

  override fun getInternalType(): ToolWindowType = ToolWindowType.DOCKED
  override fun getIcon(): Icon? = _icon
  override fun setIcon(value: Icon) {
    // With a null guard, the cached model is dropped but the stored icon is kept.
    BackendToolWindowHost.flowGuard() ?: run {
      _iconModel = null
      return
    }
    // The same icon keeps the cached model; a new icon clears it so iconModel rebuilds it.
    if (value == _icon) return
    _icon = value
    _iconModel = null
  }

  val iconModel: IconModel?
    get() {
      BackendToolWindowHost.flowGuard() ?: return _iconModel
      if (_iconModel != null) return _iconModel
      // Converts and caches the current icon; with no icon or a null conversion, the getter
      // returns the still-null cache.
      _iconModel = icon?.toModel() ?: return _iconModel
      return _iconModel
    }

  override fun getTitle(): String? {
    BackendToolWindowHost.flowGuard() ?: return null
    // Uses contentManager, so asking for the title can create content. The title is the selected
    // tab's display name, or null with no selection.
    return contentManager.selectedContent?.displayName
  }

  override fun setTitle(value: String?) {
  }

  override fun getStripeTitle(): String = _model.title.text.value
  /**
   * The supplier reads the model title on each call, so it tracks later title changes.
   */
  override fun getStripeTitleProvider(): Supplier<String> = Supplier { stripeTitle }
  override fun setStripeTitle(value: String) {
  }

  override fun setStripeTitleProvider(provider: Supplier<String>) {
  }

  override fun isAvailable(): Boolean = _available
  override fun setAvailable(value: Boolean) {
    setAvailable(value, null)
  }

  /**
   * The runnable is queued in every path, including a null guard. Only a change to unavailable
   * hides the window; becoming available again does not show it.
   */
  override fun setAvailable(value: Boolean, runnable: Runnable?) {
    BackendToolWindowHost.flowGuard() ?: run {
      callLater(runnable)
      return
    }
    if (_available != value) {
      _available = value
      if (!value) {
        toolWindowManager.hideToolWindow(_id, false)
      }
    }
    callLater(runnable)
  }

  override fun setContentUiType(value: ToolWindowContentUiType, runnable: Runnable?) {
  }

  override fun setDefaultContentUiType(value: ToolWindowContentUiType) {
  }

  override fun getContentUiType(): ToolWindowContentUiType = ToolWindowContentUiType.TABBED

  override fun installWatcher(contentManager: ContentManager) {
    ContentManagerWatcher.watchContentManager(this, contentManager)
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    _contentManager.addContentManagerListener(listener)
  }

  override fun setDefaultState(anchor: ToolWindowAnchor?, type: ToolWindowType?, floatingBounds: Rectangle?) {
  }

  override fun setToHideOnEmptyContent(value: Boolean) {
  }

  override fun isShowStripeButton(): Boolean {
    BackendToolWindowHost.flowGuard() ?: return true
    // Falls back to true when flowGuard returns null or no host tool window exists for this id.
    return toolWindowManager.getHostToolWindow(_id)?.isShowStripeButton ?: true
  }

  override fun setShowStripeButton(value: Boolean) {
  }

  override fun showContentPopup(inputEvent: InputEvent) {
  }

  override fun setTitleActions(actions: MutableList<out AnAction>) {
    titleActions = actions
  }

  override fun stretchWidth(value: Int) {
  }

  override fun stretchHeight(value: Int) {
  }

  override fun setAdditionalGearActions(additionalGearActions: ActionGroup?) {
    this.additionalGearActions = additionalGearActions
  }

  /**
   * Clears the group first, so each call replaces the previous tab actions.
   */
  override fun setTabActions(vararg anActions: AnAction) {
    westActionGroup.removeAll()
    westActionGroup.addAll(*anActions)
  }

  override fun setTabDoubleClickActions(anActions: MutableList<AnAction>) {
  }

  /**
   * A null runnable is skipped; otherwise it runs later on the event dispatch thread, never
   * synchronously.
   */
  private fun callLater(runnable: Runnable?) {
    if (runnable != null) {
      ApplicationManager.getApplication().invokeLater(runnable)
    }
  }
}
