package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

/**
 * A control that shows a backend Swing [component] to the client as it is painted here (direct transfer) for as long as
 * [lifetime] lives; [dataContext] is the component whose data context the client's actions in it see.
 */
fun createDirectTransferComponent(lifetime: Lifetime, session: ClientAppSession, component: JComponent,
                                  dataContext: JComponent? = null): BeControl {
  val control = DirectTransferControl(session.clientId.value, component, dataContext ?: component)
  lifetime.onTermination { control.detached = true }
  return control
}

/** A transferred component: which client it is shown to and where its data comes from. */
class DirectTransferControl(val clientId: String, val component: JComponent, val dataContext: JComponent)
  : BeControl("directTransfer", component.javaClass.simpleName) {
  @Volatile
  var detached: Boolean = false
}
