// Stand-in for the client's application session with the host: its services, the protocol among them.
package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap

class FrontendAppSession(override val clientId: ClientId, val application: ApplicationImpl, val protocol: IProtocol) : ClientAppSession {
  private val services = ConcurrentHashMap<Class<*>, Any>()
  var componentsRegistered: Boolean = false
    private set
  var servicesPreloaded: Boolean = false
    private set

  init {
    services[IProtocol::class.java] = protocol
  }

  fun registerComponents() {
    componentsRegistered = true
  }

  fun preloadServices(scope: CoroutineScope) {
    servicesPreloaded = true
  }

  override fun <T : Any> getService(serviceClass: Class<T>): T =
    serviceClass.cast(services[serviceClass] ?: application.getService(serviceClass))

  override fun dispose() {}
}

/** The client's project session in [project]. */
class FrontendProjectSession(override val appSession: FrontendAppSession, override val project: Project) : ClientProjectSession {
  override val clientId: ClientId get() = appSession.clientId
  override fun <T : Any> getService(serviceClass: Class<T>): T = appSession.getService(serviceClass)
  override fun dispose() {}
}
