package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import javax.swing.JComponent

/**
 * Highlights (spotlights) the options of the settings pages that match what the client searches for in its settings dialog.
 * Here it keeps, per page, the component the spotlight would paint over and the filter text it would paint for.
 */
class BackendSpotlightsManager(
  private val project: Project?,
  private val groups: List<BackendConfigurableGroup>,
  private val session: RemoteSettingsSession,
  private val lifetime: Lifetime,
  private val scope: CoroutineScope,
) {
  private val painted = LinkedHashMap<Configurable, JComponent>()

  @Volatile
  var filter: String = ""

  /** Paints the spotlight of [configurable] over [component] until [componentLifetime] ends. */
  fun installSpotlightPainter(component: JComponent, configurable: Configurable, componentLifetime: Lifetime) {
    synchronized(painted) { painted[configurable] = component }
    componentLifetime.onTermination { synchronized(painted) { painted.remove(configurable) } }
  }

  /** The pages whose name matches the filter. */
  fun spotlighted(): List<Configurable> = synchronized(painted) {
    painted.keys.filter { filter.isNotEmpty() && it.displayName.contains(filter, ignoreCase = true) }
  }
}
