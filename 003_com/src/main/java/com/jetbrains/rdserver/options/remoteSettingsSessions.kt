package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.Settings
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

/**
 * The settings tree of a client's settings dialog: the pages of [groups]; every page the client opens is added to
 * [probablyChanged], so that apply looks at it.
 */
internal fun RemoteSettingsSession.createInitializedSettingsTree(host: BackendRemoteSettingsHost,
                                                                 probablyChanged: MutableSet<UnnamedConfigurable>,
                                                                 groups: List<BackendConfigurableGroup>): Settings {
  val configurables = groups.flatMap { it.configurables }
  return object : Settings(configurables) {
    override fun toString(): String = "settings of ${host.session.clientId.value}: ${configurables.size} pages, ${probablyChanged.size} opened"
  }
}

/** The controller a page's top component drives the client's dialog through, until [lifetime] ends. */
internal fun TopComponentControllerModel.componentController(lifetime: Lifetime, host: BackendRemoteSettingsHost): Configurable.TopComponentController {
  val model = this
  return object : Configurable.TopComponentController {
    override fun setLeftComponent(component: JComponent) {}

    override fun showProject(hasProject: Boolean) {
      if (lifetime.status == com.jetbrains.rd.util.lifetime.LifetimeStatus.Alive) model.showProject.set(hasProject)
    }
  }
}

/** The page as a top component provider, if it gives one. */
internal fun Configurable.asTopComponentProvider(): Configurable.TopComponentProvider? = this as? Configurable.TopComponentProvider
