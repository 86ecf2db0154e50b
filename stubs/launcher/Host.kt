// Stand-in for the host's application and project: service containers that create services on
// first request (light services marked @Service, or services a descriptor names), injecting the
// project and a coroutine scope that ends with their owner.
package launcher

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import javax.swing.SwingUtilities

abstract class ServiceHost(private val level: Service.Level) : ComponentManager {
  private val services = ConcurrentHashMap<Class<*>, Any>()
  val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  override fun <T : Any> getService(serviceClass: Class<T>): T {
    services[serviceClass]?.let { return serviceClass.cast(it) }
    synchronized(services) {
      services[serviceClass]?.let { return serviceClass.cast(it) }
      val instance = create(implementationOf(serviceClass))
      services[serviceClass] = instance
      if (instance is com.intellij.openapi.Disposable) Disposer.register(this, instance)
      return serviceClass.cast(instance)
    }
  }

  private fun implementationOf(serviceClass: Class<*>): Class<*> {
    val named = Descriptors.services(level)[serviceClass.name]
    if (named != null) return Class.forName(named, true, serviceClass.classLoader)
    val annotation = serviceClass.getAnnotation(Service::class.java)
    require(annotation != null && level in annotation.value) { "${serviceClass.name} is not a ${level.name.lowercase()} service" }
    return serviceClass
  }

  /** Creates an instance of [cl], handing the constructor what it asks for. */
  fun create(cl: Class<*>): Any {
    val constructor = cl.declaredConstructors.maxByOrNull { it.parameterCount }!!
    constructor.isAccessible = true
    val args = constructor.parameterTypes.map { type ->
      when {
        Project::class.java.isAssignableFrom(type) -> this as? Project ?: error("no project for ${cl.name}")
        type == CoroutineScope::class.java -> scope
        else -> error("cannot inject ${type.name} into ${cl.name}")
      }
    }
    return constructor.newInstance(*args.toTypedArray())
  }

  override fun dispose() {
    scope.cancel()
  }
}

class HostApplication(
  override val isUnitTestMode: Boolean,
  override val isHeadlessEnvironment: Boolean,
) : ServiceHost(Service.Level.APP), com.intellij.openapi.application.impl.ApplicationImpl {
  init {
    ApplicationManager.setApplication(this)
  }

  override fun invokeLater(runnable: Runnable) = SwingUtilities.invokeLater(runnable)
}

class HostProject(val dir: Path) : ServiceHost(Service.Level.PROJECT), Project {
  @Volatile
  private var disposed = false

  override fun getName(): String = dir.fileName.toString()
  override fun getBasePath(): String = dir.toString()
  override val isDisposed: Boolean get() = disposed

  override fun dispose() {
    disposed = true
    super.dispose()
  }

  override fun toString(): String = "Project(${getName()})"
}
