/*
 * Serves the backend side of a remote settings dialog by keeping one RemoteSettingsSession per
 * project key in the protocol's RemoteSettingsModel and answering the client's apply, reset,
 * modified-check and content requests on local Configurable instances. bind runs a first refresh
 * on the EDT, then asks for another refresh whenever a plugin is loaded or unloaded.
 * requestRefresh merges such requests, and refreshRemoteSettingsModel replaces an existing session
 * only once its canBeDisposed flag is true. Swing components are created lazily, cached by
 * identity, and all disposed together when the dialog is applied or cancelled.
 */
package com.jetbrains.rdserver.options

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.DataManager
import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.ConfigurableCardPanel
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.options.newEditor.SettingsTreeView
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.codeWithMe.model.RemoteSettingsModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.codeWithMe.model.getRemoteSettingsModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.getProtocol
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.reflect.InvocationTargetException
import java.util.IdentityHashMap
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.SwingUtilities

/**
 * Everything this host registers (coroutines, message bus connection, data provider, property
 * advisers) is tied to lifetime, so ending that lifetime stops all refreshes and listeners;
 * project may be null, and session supplies both the protocol and the controller check.
 */
class BackendRemoteSettingsHost(
  private val lifetime: Lifetime,
  private val project: Project?,
  val session: ClientAppSession,
) {
  /**
   * Identifies this host's entry in remoteSettingsSessions; with a null project the key is built
   * from a null project id.
   */
  val key: RemoteSettingsSessionKey = RemoteSettingsSessionKey(project?.getRdProjectId())

  /**
   * True while a refresh coroutine is queued but has not started yet; used by requestRefresh to
   * merge bursts of requests into one.
   */
  private val isRefreshRequested = AtomicBoolean(false)

  /**
   * Keyed by identity, not equals, so two configurables that compare equal still get separate
   * components; the value is the Swing component made for that configurable, possibly null.
   */
  private val initializedConfigurables: MutableMap<Configurable, JComponent?> = IdentityHashMap()

  fun getModel(): RemoteSettingsModel = session.getProtocol().getRemoteSettingsModel()

  /**
   * Returns the cached component, or creates and caches one when createIfNeeded is true; a cached
   * null is treated like a miss, so a later call with createIfNeeded true tries to create it
   * again.
   */
  fun getComponent(configurable: Configurable, createIfNeeded: Boolean): JComponent? {
    val result = initializedConfigurables[configurable]
    if (result != null || !createIfNeeded) return result

    val configurableComponent = ConfigurableCardPanel.createConfigurableComponent(configurable)
    initializedConfigurables[configurable] = configurableComponent
    return configurableComponent
  }

  /**
   * Runs when the dialog is applied or cancelled: every configurable that got a component has its
   * UI resources released, and the cache is emptied so the next open builds fresh components.
   */
  private fun disposeComponents() {
    initializedConfigurables.keys.forEach { it.disposeUIResources() }
    initializedConfigurables.clear()
  }

  /**
   * The initial refresh finishes before the plugin listener is subscribed, so plugin events can
   * only trigger refreshes after a session already exists.
   */
  fun bind(): Job = lifetime.coroutineScope.launch {
    withContext(Dispatchers.EDT) {
      refreshRemoteSettingsModel()
    }
    // The connection is disposed with a disposable nested in lifetime, which ends the plugin
    // subscription when the host's lifetime ends.
    ApplicationManager.getApplication().messageBus.connect(lifetime.createNestedDisposable())
      .subscribe(DynamicPluginListener.TOPIC, object : DynamicPluginListener {
        override fun pluginLoaded(pluginDescriptor: IdeaPluginDescriptor) {
          requestRefresh()
        }

        override fun pluginUnloaded(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) {
          requestRefresh()
        }
      })
  }

  /**
   * Safe to call from any thread; only the caller that flips the flag from false to true schedules
   * work, so ten quick plugin events produce one EDT refresh.
   */
  fun requestRefresh() {
    if (!isRefreshRequested.compareAndSet(false, true)) {
      return
    }

    // The flag is cleared before refreshing, so a request arriving while the refresh runs
    // schedules one more refresh rather than being lost.
    lifetime.coroutineScope.launch(Dispatchers.EDT) {
      isRefreshRequested.set(false)
      refreshRemoteSettingsModel()
    }
  }

  /**
   * Chooses among four cases for the session stored under key: none, so one is created; one that
   * may be disposed, so it is replaced; one already marked for disposal, so nothing is done
   * because a listener is already waiting; or a live one, which is marked and watched.
   */
  private suspend fun refreshRemoteSettingsModel() {
    val sessions = getModel().remoteSettingsSessions
    val session = sessions[key]
    if (session == null) {
      LOG.trace(decryptString(-527294610 - -(-28704).toChar().code, 527294610 - (-24608).toChar().code, 94265414954369L.toInt()))
      sessions[key] = createNewSession()
    }
    else if (session.canBeDisposed.value) {
      LOG.trace(decryptString(-527294610 - -(-28709).toChar().code, -527294610 - -(-15536).toChar().code, 94265414954369L.toInt()))
      sessions[key] = createNewSession()
    }
    else if (session.plannedToDispose.value) {
      LOG.trace(decryptString(-527294610 - -(-28707).toChar().code, 527294610 - (-16035).toChar().code, 94265414954369L.toInt()))
    }
    else {
      LOG.trace(decryptString(-527294610 - -(-28710).toChar().code, -527294610 - -(-24725).toChar().code, 94265414954369L.toInt()))
      // Marking the session first makes later refreshes take the plannedToDispose branch, so only
      // one canBeDisposed listener is added per session.
      session.plannedToDispose.set(true)
      // When the peer reports the session may be disposed, a new refresh is requested; that
      // refresh then hits the canBeDisposed branch and stores a new session in place of the old
      // one.
      session.canBeDisposed.advise(lifetime) {
        LOG.trace(decryptString(2002356390 + 24506, 2002356390 + 21880, 52400603392703L.toInt()) + it)
        if (it) {
          LOG.trace(decryptString(2002356390 + 24513, 2002356390 + 21448, 52400603392703L.toInt()))
          requestRefresh()
        }
      }
    }
  }

  /**
   * Built on the Default dispatcher; a session that is not the controller gets an empty session
   * with no configurables or groups, and none of the handlers below are installed for it.
   */
  suspend fun createNewSession(): RemoteSettingsSession = withContext(Dispatchers.Default) {
    if (!session.isController) {
      return@withContext RemoteSettingsSession(listOf(), listOf())
    }

    val configurablesStorage = BackendConfigurablesStorage(project)
    // The session carries the configurable and group descriptions taken from the storage, while
    // the Configurable objects stay in configurablesStorage and are found later by id.
    val rdMySettings = RemoteSettingsSession(configurablesStorage.configurablesInfos, configurablesStorage.groupInfos)
    // Holds every configurable the client has opened since the last apply or cancel; the linked
    // set keeps the order they were opened and ignores repeats, and applyChangesIfNeed walks it in
    // that order.
    val probablyChangedConfigurables = LinkedHashSet<UnnamedConfigurable>()

    val group = configurablesStorage.getGroup()

    val groups = listOf(group)
    // The settings tree is built from the storage's single root group and gets this host, so tree
    // nodes can reach cached components through getComponent.
    val mySettings = rdMySettings.createInitializedSettingsTree(host = this@BackendRemoteSettingsHost, probablyChangedConfigurables, groups)

    // exposes the Settings instance through the data context of the transferred components
    val dataContextPanel = JPanel()
    // The provider is registered only if lifetime is still alive and removed when it ends; it
    // answers only Settings.KEY and returns null for every other data id.
    lifetime.bracketIfAlive({
                              DataManager.registerDataProvider(dataContextPanel) { dataId -> if (Settings.KEY.`is`(dataId)) mySettings else null }
                            }, {
                              DataManager.removeDataProvider(dataContextPanel)
                            })

    // Shared by the apply and cancel handlers so both forget the opened configurables and dispose
    // their components.
    fun cleanupOnDialogClose() {
      probablyChangedConfigurables.clear()
      disposeComponents()
    }

    // Apply checks and applies the configurables that were opened, then cleans up; cancel cleans
    // up only, so changes left unapplied are dropped together with their components.
    rdMySettings.apply.advise(lifetime) {
      applyChangesIfNeed(probablyChangedConfigurables)
      cleanupOnDialogClose()
    }
    rdMySettings.cancel.advise(lifetime) {
      cleanupOnDialogClose()
    }

    // One spotlights manager serves every configurable of this session and is bound to the same
    // lifetime and coroutine scope as the host.
    val spotlightsManager = BackendSpotlightsManager(project, listOf(group), rdMySettings, lifetime, lifetime.coroutineScope)

    // The handler runs for each configurable model the client adds, with a lifetime that ends when
    // that model is removed; every binding made in initConfigurableModel uses that lifetime.
    rdMySettings.configurablesModels.view(lifetime) { configurableModelLifetime, configurableId, configurableModel ->
      val configurable = configurablesStorage.getConfigurable(configurableId)
      // An id with no matching configurable is not added to the opened set, so it is never checked
      // or applied; the client is shown an error label in its place.
      if (configurable == null) {
        showConfigurableNotFoundError(configurableId, configurableModel, configurableModelLifetime)
      }
      else {
        probablyChangedConfigurables.add(configurable)
        initConfigurableModel(configurableModel, configurable, configurableModelLifetime, spotlightsManager, dataContextPanel)
      }
    }

    // Trace log written after every handler is installed, just before the session is returned.
    LOG.trace(SessionStrings.decrypt(-1355001660 + -(-19361).toChar().code, 1355001660 + (-23176).toChar().code, 69169093261607L.toInt()))
    rdMySettings
  }

  /**
   * Connects one client-side configurable model to its local Configurable; the component is
   * created right away and reused for each content request.
   */
  private fun initConfigurableModel(configurableModel: ConfigurableModel,
                                    configurable: Configurable,
                                    configurableModelLifetime: Lifetime,
                                    spotlightsManager: BackendSpotlightsManager,
                                    dataContextPanel: JComponent) {
    // Component creation, apply, reset and isModified all run under the local client id, so the
    // configurable acts as the host rather than as the remote client.
    val configurableComponent = ClientId.withExplicitClientId(ClientId.localId) { getComponent(configurable, true) }

    // A ConfigurationException from apply is logged as a warning and shown to the user in a
    // dialog; other exceptions are not caught here.
    configurableModel.apply.advise(configurableModelLifetime) {
      try {
        ClientId.withExplicitClientId(ClientId.localId) { configurable.apply() }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
    }
    configurableModel.reset.advise(configurableModelLifetime) { ClientId.withExplicitClientId(ClientId.localId) { configurable.reset() } }
    // The client asks and the answer is written back into isModified, which gives the client a
    // fresh value from the local configurable each time.
    configurableModel.checkIsModified.advise(configurableModelLifetime) {
      configurableModel.isModified.set(
        ClientId.withExplicitClientId(ClientId.localId) { configurable.isModified }
      )
    }
    // Each time the client supplies a content component a new transfer component is built under
    // that component's own lifetime, so replacing it ends the old one.
    configurableModel.contentComponent.viewNotNull(configurableModelLifetime) { lifetime, contentComponent ->
      createComponent(contentComponent, configurable, configurableComponent, lifetime, spotlightsManager, dataContextPanel)
    }
    // The top component is bound only when the configurable provides a TopComponentProvider;
    // otherwise topComponentModel is never watched.
    with(configurable.asTopComponentProvider()) {
      if (this != null) {
        configurableModel.topComponentModel.viewNotNull(configurableModelLifetime) { lifetime, contentComponent ->
          createComponent(contentComponent, this, lifetime)
        }
      }
    }
  }

  /**
   * The error is logged once, but the label is set on every non-null content component the client
   * sends while the model lifetime lasts.
   */
  private fun showConfigurableNotFoundError(configurableId: String, configurableModel: ConfigurableModel, lifetime: Lifetime) {
    // The message comes from the bundle with the configurable id as its parameter.
    val errorMessage = SplitBackendBundle.message(decryptString(338029530 - 14629, 338029530 - 10510, 50857045766257L.toInt()), configurableId)
    LOG.error(errorMessage)
    configurableModel.contentComponent.advise(lifetime) {
      if (it != null) {
        val errorContent = BeControlConfigurableComponentContent(label(errorMessage))
        it.content.set(errorContent)
      }
    }
  }

  /**
   * Fills the client's content slot: an empty content when no Swing component exists, otherwise a
   * transfer component that mirrors configurableComponent to the session using dataContextPanel
   * for data lookups.
   */
  private fun createComponent(contentComponent: ConfigurableComponent, configurable: Configurable,
                              configurableComponent: JComponent?, lifetime: Lifetime, spotlightsManager: BackendSpotlightsManager,
                              dataContextPanel: JComponent) {
    if (configurableComponent == null) {
      contentComponent.content.set(EmptyConfigurableComponentContent())
      return
    }

    // The spotlight painter is installed before the transfer component is created, and its
    // lifetime matches the transfer component's.
    spotlightsManager.installSpotlightPainter(configurableComponent, configurable, lifetime)

    val component = createDirectTransferComponent(lifetime, session, configurableComponent, dataContext = dataContextPanel)
    // If the component already sits in a JDialog, its root pane is tagged with
    // SETTINGS_HOST_WINDOW_KEY; when there is no window or it is not a dialog, nothing is tagged.
    val window = SwingUtilities.getWindowAncestor(configurableComponent)

    (window as? JDialog)?.rootPane?.putClientProperty(SETTINGS_HOST_WINDOW_KEY, true)

    contentComponent.content.set(BeControlConfigurableComponentContent(component))
  }

  /**
   * The controller model is set on the client model before the provider is asked for its center
   * component, and the provider gets a controller bound to this lifetime and host.
   */
  private fun createComponent(contentComponent: TopComponentModel, topComponentProvider: Configurable.TopComponentProvider, lifetime: Lifetime) {
    val controllerModel = TopComponentControllerModel()
    contentComponent.topComponentControllerModel.set(controllerModel)

    val topComponent = topComponentProvider.getCenterComponent(controllerModel.componentController(lifetime, this))
    val component = createDirectTransferComponent(lifetime, session, topComponent)
    contentComponent.topComponent.set(component)
  }

  /**
   * Runs in two passes over the opened configurables: first it asks each whether it is modified,
   * then it applies only the modified ones, and finally it logs durations and counts taken from
   * three readings.
   */
  private fun applyChangesIfNeed(probablyChangedConfigurables: Set<UnnamedConfigurable>) {
    val t0 = try {
      val arguments = ReflectiveCalls.callArguments()
      // The reflective call's result is used as a Long reading; an InvocationTargetException is
      // unwrapped so the caller sees the exception thrown by the invoked method itself.
      ReflectiveCalls.lookupMethod(4675474831421761039L, 20555998576939L).invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    val configurablesWithChanges = mutableListOf<UnnamedConfigurable>()

    var errorsDuringSearching = 0
    var errorsDuringApply = 0

    for (configurable in probablyChangedConfigurables) {
      // An exception while checking isModified is logged, counted in errorsDuringSearching and
      // treated as not modified, so one broken configurable does not stop the others from being
      // checked or applied.
      val isModified = try {
        ClientId.withExplicitClientId(ClientId.localId) { configurable.isModified }
      }
      catch (t: Throwable) {
        errorsDuringSearching++
        LOG.error(t)
        false
      }

      if (isModified) configurablesWithChanges.add(configurable)
    }

    val t1 = try {
      val arguments = ReflectiveCalls.callArguments()
      ReflectiveCalls.lookupMethod(4675474831421761039L, 20555998576939L).invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // Length of the first pass, as the difference of the first two readings.
    val searchingElapsedTime = t1 - t0

    // A ConfigurationException is reported to the user and is not counted; any other Throwable is
    // logged and counted in errorsDuringApply, and the loop continues with the next configurable.
    for (configurable in configurablesWithChanges) {
      try {
        ClientId.withExplicitClientId(ClientId.localId) { configurable.apply() }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
      catch (t: Throwable) {
        errorsDuringApply++
        LOG.error(t)
      }
    }

    val t2 = try {
      val arguments = ReflectiveCalls.callArguments()
      ReflectiveCalls.lookupMethod(4675474831421761039L, 20555998576939L).invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // Same as t2 - t1, the length of the apply pass; for example t0 = 10, t1 = 60, t2 = 1260 gives
    // a search of 50 and an apply of 1200.
    val applyingElapsedTime = t2 - t0 - searchingElapsedTime

    // The message joins encoded labels with six numbers in this order: search duration, apply
    // duration, opened count, modified count, search errors, apply errors.
    val message = decryptString(285077250 + 21739, 285077250 + (-28995).toChar().code, 20555998576939L.toInt()) + searchingElapsedTime +
                  decryptString(285077250 + 21738, 285077250 + 27382, 20555998576939L.toInt()) + applyingElapsedTime +
                  decryptString(285077250 + 21737, 285077250 + 5523, 20555998576939L.toInt()) + probablyChangedConfigurables.size +
                  decryptString(285077250 + 21736, 285077250 + 5128, 20555998576939L.toInt()) + configurablesWithChanges.size +
                  decryptString(285077250 + 21735, -285077250 - 30156, 20555998576939L.toInt()) + errorsDuringSearching +
                  decryptString(285077250 + 21734, -285077250 - 15872, 20555998576939L.toInt()) + errorsDuringApply

    // A search over 100 or an apply over 1000 is logged as a warning with a prefix; in the example
    // above the apply of 1200 makes it a warning, while 50 and 900 would only be traced.
    if (searchingElapsedTime > 100 || applyingElapsedTime > 1000) {
      LOG.warn(decryptString(285077250 + 21749, -285077250 - 4512, 20555998576939L.toInt()) + message)
    }
    else {
      LOG.trace(message)
    }
  }

  /**
   * Builds an HTML error dialog: a heading naming the configurable when it is a Configurable (a
   * generic heading otherwise), a line break, then the exception's HTML message, with the
   * exception's title as the dialog title.
   */
  private fun showOnApplyExceptionMessage(e: ConfigurationException, configurable: UnnamedConfigurable) {
    val htmlBuilder = HtmlBuilder()
    val project = if (configurable is Configurable) {
      htmlBuilder.append(SplitBackendBundle.message(decryptString(-262533210 - 16993, 262533210 + 26452, 95365191290776L.toInt()), configurable.getDisplayName()))
        .br()
      // Asks the settings tree for the project belonging to this configurable; the result may be
      // null.
      SettingsTreeView.prepareProject(null, configurable)
    }
    else {
      htmlBuilder.append(SplitBackendBundle.message(decryptString(-262533210 - 16992, -262533210 - 28378, 95365191290776L.toInt()))).br()
      null
    }

    // When no project is found through the configurable, the project of the session's first
    // project session is used; if there is none, the dialog gets a null project.
    val dialogProject = if (project == null) {
      // try another way
      session.projectSessions.firstOrNull()?.project
    }
    else project

    htmlBuilder.append(e.getMessageHtml())
    Messages.showMessageDialog(dialogProject, htmlBuilder.wrapWith(HtmlChunk.html()).toString(), e.title, Messages.getErrorIcon())
  }

  companion object {
    /**
     * Holds the encoded table filled in init; decryptedStrings caches each decoded entry at the
     * same index, so each entry is decoded once at most.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Builds the encoded string table read by decryptString.
    init {
      val strings = arrayOfNulls<String>(29)
      var count = 0
      var blob = ""
      var blobLength = "".length
      var segmentLength = 8
      var position = -1
      var xorBase = 124
      var lastBlob = false
      // Each pass cuts one segment from the current blob, XORs each char with xorBase XOR a key
      // picked by position mod 7, and stores the result; the char just after a segment gives the
      // next segment's length.
      while (true) {
        position++
        val chars = blob.substring(position, position + segmentLength).toCharArray()
        for (j in chars.indices) {
          val key = when (j % 7) {
            0 -> 99
            1 -> 114
            2 -> 69
            3 -> 75
            4 -> 118
            5 -> 96
            else -> 117
          }
          chars[j] = (chars[j].code xor (xorBase xor key)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += segmentLength
        // The loop leaves the first blob once its end is reached and then processes a second blob
        // with its own base and first length; after that blob is done the loop ends.
        if (position < blobLength) {
          segmentLength = blob[position].code
          continue
        }
        if (lastBlob) break
        // second part of the table
        blob = ""
        blobLength = "".length
        segmentLength = 11
        position = -1
        xorBase = 5
        lastBlob = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(29)
    }

    /**
     * Client property that createComponent places on the root pane of a JDialog holding a
     * configurable component; its name comes from the string table.
     */
    val SETTINGS_HOST_WINDOW_KEY: Key<Boolean> =
      Key.create(decryptString(-495182460 - -(-28910).toChar().code, -495182460 - -(-22008).toChar().code, 30352038735424L.toInt()))
    private val LOG: Logger = logger<BackendRemoteSettingsHost>()

    // Decodes an entry of the string table on first use and caches it.
    private fun decryptString(index: Int, seed: Int, salt: Int): String {
      // The table index comes from index XOR salt XOR a fixed constant, cut to 16 bits; since the
      // table has 29 entries, each call must yield a slot below 29.
      val slot = (index xor salt xor 0x2cc) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first char picks a shift from a fixed 256-entry table, and
        // that shift is taken away from both starting keys.
        val shift = when (chars[0].code and 0xff) {
          0 -> 216; 1 -> 160; 2 -> 86; 3 -> 67; 4 -> 119; 5 -> 45; 6 -> 146; 7 -> 209
          8 -> 48; 9 -> 200; 10 -> 234; 11 -> 129; 12 -> 116; 13 -> 93; 14 -> 250; 15 -> 52
          16 -> 29; 17 -> 46; 18 -> 194; 19 -> 181; 20 -> 73; 21 -> 113; 22 -> 43; 23 -> 175
          24 -> 25; 25 -> 88; 26 -> 89; 27 -> 85; 28 -> 242; 29 -> 17; 30 -> 224; 31 -> 167
          32 -> 255; 33 -> 72; 34 -> 230; 35 -> 8; 36 -> 149; 37 -> 37; 38 -> 178; 39 -> 112
          40 -> 122; 41 -> 247; 42 -> 161; 43 -> 118; 44 -> 137; 45 -> 63; 46 -> 232; 47 -> 11
          48 -> 150; 49 -> 34; 50 -> 138; 51 -> 215; 52 -> 158; 53 -> 132; 54 -> 140; 55 -> 108
          56 -> 180; 57 -> 0; 58 -> 174; 59 -> 221; 60 -> 217; 61 -> 219; 62 -> 189; 63 -> 71
          64 -> 117; 65 -> 56; 66 -> 126; 67 -> 166; 68 -> 184; 69 -> 176; 70 -> 35; 71 -> 44
          72 -> 84; 73 -> 90; 74 -> 182; 75 -> 203; 76 -> 80; 77 -> 186; 78 -> 236; 79 -> 144
          80 -> 9; 81 -> 114; 82 -> 3; 83 -> 4; 84 -> 173; 85 -> 130; 86 -> 69; 87 -> 155
          88 -> 51; 89 -> 171; 90 -> 97; 91 -> 98; 92 -> 47; 93 -> 6; 94 -> 50; 95 -> 164
          96 -> 12; 97 -> 248; 98 -> 91; 99 -> 143; 100 -> 240; 101 -> 208; 102 -> 78; 103 -> 22
          104 -> 100; 105 -> 190; 106 -> 101; 107 -> 246; 108 -> 238; 109 -> 5; 110 -> 82; 111 -> 239
          112 -> 244; 113 -> 187; 114 -> 141; 115 -> 142; 116 -> 226; 117 -> 104; 118 -> 222; 119 -> 135
          120 -> 94; 121 -> 81; 122 -> 120; 123 -> 83; 124 -> 128; 125 -> 19; 126 -> 27; 127 -> 70
          128 -> 36; 129 -> 134; 130 -> 28; 131 -> 99; 132 -> 87; 133 -> 40; 134 -> 68; 135 -> 77
          136 -> 229; 137 -> 103; 138 -> 211; 139 -> 193; 140 -> 79; 141 -> 75; 142 -> 49; 143 -> 196
          144 -> 76; 145 -> 92; 146 -> 139; 147 -> 32; 148 -> 125; 149 -> 235; 150 -> 159; 151 -> 66
          152 -> 206; 153 -> 74; 154 -> 253; 155 -> 156; 156 -> 10; 157 -> 241; 158 -> 251; 159 -> 191
          160 -> 123; 161 -> 214; 162 -> 96; 163 -> 185; 164 -> 18; 165 -> 252; 166 -> 192; 167 -> 107
          168 -> 154; 169 -> 151; 170 -> 213; 171 -> 165; 172 -> 58; 173 -> 148; 174 -> 136; 175 -> 95
          176 -> 1; 177 -> 177; 178 -> 57; 179 -> 59; 180 -> 30; 181 -> 237; 182 -> 179; 183 -> 218
          184 -> 207; 185 -> 2; 186 -> 168; 187 -> 65; 188 -> 201; 189 -> 188; 190 -> 110; 191 -> 202
          192 -> 64; 193 -> 127; 194 -> 38; 195 -> 39; 196 -> 197; 197 -> 26; 198 -> 204; 199 -> 62
          200 -> 61; 201 -> 105; 202 -> 145; 203 -> 231; 204 -> 121; 205 -> 33; 206 -> 16; 207 -> 131
          208 -> 60; 209 -> 170; 210 -> 23; 211 -> 254; 212 -> 162; 213 -> 15; 214 -> 24; 215 -> 228
          216 -> 249; 217 -> 147; 218 -> 13; 219 -> 163; 220 -> 223; 221 -> 14; 222 -> 233; 223 -> 243
          224 -> 31; 225 -> 115; 226 -> 124; 227 -> 195; 228 -> 42; 229 -> 111; 230 -> 172; 231 -> 152
          232 -> 106; 233 -> 199; 234 -> 21; 235 -> 20; 236 -> 133; 237 -> 55; 238 -> 109; 239 -> 210
          240 -> 183; 241 -> 205; 242 -> 54; 243 -> 53; 244 -> 157; 245 -> 212; 246 -> 227; 247 -> 245
          248 -> 7; 249 -> 169; 250 -> 225; 251 -> 153; 252 -> 41; 253 -> 198; 254 -> 102
          else -> 220
        }
        // Both keys come from seed XOR salt: the even-position key from bits 0 to 7 and the
        // odd-position key from bits 8 to 15, each reduced by shift and wrapped into 0..255; a low
        // byte of 16 with a shift of 32 gives -16, then 240.
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Chars at even and odd positions use separate running keys; after each char its key is
        // rotated right by 3 within 8 bits and XORed with the decoded char, so each output depends
        // on every earlier char of the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The decoded text is interned and cached, so later calls with the same slot return the
        // same String instance without decoding again.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  // String table used while a new settings session is created.
  private object SessionStrings {
    /**
     * Same scheme as the companion table, with two entries, its own per-position keys and base,
     * and its own slot constant and shift table.
     */
    private val encrypted: Array<String?>
    private val decrypted: Array<String?>

    init {
      val strings = arrayOfNulls<String>(2)
      var count = 0
      val blob = ""
      val blobLength = blob.length
      var segmentLength = 0x1d
      var position = -1
      // Cuts the blob into segments; each one is XORed with 120 XOR a key picked by position mod
      // 7, and the char after a segment gives the next segment's length until the blob ends.
      while (true) {
        position++
        val chars = blob.substring(position, position + segmentLength).toCharArray()
        for (j in chars.indices) {
          val key = when (j % 7) {
            0 -> 88
            1 -> 51
            2 -> 17
            3 -> 89
            4 -> 15
            5 -> 9
            else -> 79
          }
          chars[j] = (chars[j].code xor (120 xor key)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position >= blobLength) break
        segmentLength = blob[position].code
      }
      encrypted = strings
      decrypted = arrayOfNulls(2)
    }

    /**
     * Looks up one of the two entries through index XOR salt XOR a fixed constant, cut to 16 bits,
     * and decodes it once with the same alternating even/odd key process as decryptString, caching
     * the result.
     */
    fun decrypt(index: Int, seed: Int, salt: Int): String {
      val slot = (index xor salt xor 0x2542) and 0xffff
      if (decrypted[slot] == null) {
        val chars = encrypted[slot]!!.toCharArray()
        val shift = when (chars[0].code and 0xff) {
          0 -> 61; 1 -> 60; 2 -> 42; 3 -> 147; 4 -> 56; 5 -> 6; 6 -> 72; 7 -> 66
          8 -> 242; 9 -> 212; 10 -> 2; 11 -> 20; 12 -> 96; 13 -> 189; 14 -> 231; 15 -> 70
          16 -> 10; 17 -> 148; 18 -> 234; 19 -> 197; 20 -> 181; 21 -> 89; 22 -> 190; 23 -> 50
          24 -> 171; 25 -> 120; 26 -> 52; 27 -> 73; 28 -> 9; 29 -> 115; 30 -> 49; 31 -> 31
          32 -> 182; 33 -> 62; 34 -> 250; 35 -> 133; 36 -> 167; 37 -> 119; 38 -> 179; 39 -> 0
          40 -> 107; 41 -> 57; 42 -> 98; 43 -> 136; 44 -> 82; 45 -> 229; 46 -> 156; 47 -> 80
          48 -> 158; 49 -> 13; 50 -> 26; 51 -> 132; 52 -> 25; 53 -> 21; 54 -> 178; 55 -> 194
          56 -> 141; 57 -> 198; 58 -> 84; 59 -> 91; 60 -> 246; 61 -> 248; 62 -> 255; 63 -> 101
          64 -> 207; 65 -> 217; 66 -> 93; 67 -> 23; 68 -> 87; 69 -> 33; 70 -> 123; 71 -> 219
          72 -> 210; 73 -> 185; 74 -> 223; 75 -> 140; 76 -> 53; 77 -> 213; 78 -> 29; 79 -> 28
          80 -> 249; 81 -> 220; 82 -> 204; 83 -> 59; 84 -> 63; 85 -> 202; 86 -> 184; 87 -> 94
          88 -> 235; 89 -> 224; 90 -> 131; 91 -> 228; 92 -> 192; 93 -> 251; 94 -> 187; 95 -> 134
          96 -> 183; 97 -> 86; 98 -> 68; 99 -> 44; 100 -> 67; 101 -> 104; 102 -> 19; 103 -> 159
          104 -> 17; 105 -> 206; 106 -> 208; 107 -> 79; 108 -> 216; 109 -> 151; 110 -> 254; 111 -> 130
          112 -> 245; 113 -> 40; 114 -> 154; 115 -> 103; 116 -> 95; 117 -> 168; 118 -> 152; 119 -> 125
          120 -> 14; 121 -> 237; 122 -> 108; 123 -> 165; 124 -> 100; 125 -> 221; 126 -> 124; 127 -> 157
          128 -> 24; 129 -> 162; 130 -> 45; 131 -> 106; 132 -> 233; 133 -> 203; 134 -> 116; 135 -> 144
          136 -> 149; 137 -> 232; 138 -> 170; 139 -> 85; 140 -> 143; 141 -> 51; 142 -> 58; 143 -> 65
          144 -> 176; 145 -> 236; 146 -> 3; 147 -> 201; 148 -> 188; 149 -> 160; 150 -> 110; 151 -> 172
          152 -> 47; 153 -> 12; 154 -> 81; 155 -> 11; 156 -> 88; 157 -> 46; 158 -> 7; 159 -> 121
          160 -> 239; 161 -> 169; 162 -> 243; 163 -> 18; 164 -> 135; 165 -> 118; 166 -> 105; 167 -> 214
          168 -> 164; 169 -> 32; 170 -> 69; 171 -> 161; 172 -> 226; 173 -> 215; 174 -> 138; 175 -> 199
          176 -> 244; 177 -> 177; 178 -> 90; 179 -> 230; 180 -> 71; 181 -> 15; 182 -> 54; 183 -> 37
          184 -> 75; 185 -> 38; 186 -> 43; 187 -> 218; 188 -> 247; 189 -> 122; 190 -> 41; 191 -> 196
          192 -> 241; 193 -> 180; 194 -> 191; 195 -> 92; 196 -> 55; 197 -> 240; 198 -> 117; 199 -> 163
          200 -> 200; 201 -> 186; 202 -> 166; 203 -> 128; 204 -> 77; 205 -> 252; 206 -> 76; 207 -> 127
          208 -> 211; 209 -> 126; 210 -> 16; 211 -> 109; 212 -> 74; 213 -> 227; 214 -> 153; 215 -> 111
          216 -> 155; 217 -> 27; 218 -> 139; 219 -> 174; 220 -> 145; 221 -> 146; 222 -> 175; 223 -> 4
          224 -> 34; 225 -> 209; 226 -> 173; 227 -> 99; 228 -> 253; 229 -> 39; 230 -> 78; 231 -> 129
          232 -> 222; 233 -> 238; 234 -> 102; 235 -> 5; 236 -> 48; 237 -> 30; 238 -> 205; 239 -> 97
          240 -> 225; 241 -> 36; 242 -> 137; 243 -> 112; 244 -> 22; 245 -> 8; 246 -> 113; 247 -> 114
          248 -> 150; 249 -> 193; 250 -> 1; 251 -> 195; 252 -> 35; 253 -> 83; 254 -> 64
          else -> 142
        }
        // Starting keys come from the low and second bytes of seed XOR salt minus the table shift,
        // wrapped into 0..255, as in decryptString.
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interned and cached under the slot, so the same entry is only decoded on its first
        // request.
        decrypted[slot] = String(chars).intern()
      }
      return decrypted[slot]!!
    }
  }
}
