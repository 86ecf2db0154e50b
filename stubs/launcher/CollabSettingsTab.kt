// Stand-in for the control center opening the connection settings tab: builds the tab's model for the current
// client's wire, switches it on, edits the settings given, shows what was applied, then resets them.
//   collab tab <key>=<number>[ms|s|m] ...   keys: direct, ui, idle-timeout, pings-interval, termination-delay
package launcher

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.connection.settings.ConnectionRegistry
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.ConnectionConfigInternalWidgetModel
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.ConnectionConfigInternalWidgetTab
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigDurationProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.state.ConnectionConfigurationWidgetState
import com.jetbrains.rd.platform.codeWithMe.registry.ClientWireRegistry
import com.jetbrains.rd.platform.codeWithMe.registry.WireEntry
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit
import kotlin.time.Duration.Companion.milliseconds

object CollabSettingsTab {
  // The model asks for its wires and state while it is being built, before a subclass's own fields are set.
  @Volatile private var wires: ClientWireRegistry? = null
  @Volatile private var state = ConnectionConfigurationWidgetState()

  private class Model(lifetime: Lifetime, project: Project) : ConnectionConfigInternalWidgetModel(lifetime, project) {
    override fun getComponentState(): ConnectionConfigurationWidgetState = state
    override fun getUiPings(project: Project): IPropertyView<Int> = Property(40)
    override fun getDirectPings(project: Project): IPropertyView<Int> = Property(12)
    override fun getWireStorage(): ClientWireRegistry = wires!!
  }

  private class Tab : ConnectionConfigInternalWidgetTab() {
    override fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel =
      Model(lifetime, project)
    override fun dropTransport(project: Project) {}
    override fun dropWire(project: Project) {}
  }

  private val units = mapOf("ms" to DurationUnit.MILLISECONDS, "s" to DurationUnit.SECONDS, "m" to DurationUnit.MINUTES)

  fun run(project: HostProject, args: List<String>): List<String> {
    val lifetime = LifetimeDefinition()
    try {
      val out = ArrayList<String>()
      out += "tab: " + try {
        Tab().getControl(lifetime, project).toString()
      }
      catch (e: Throwable) {
        "cannot open (${(e.cause ?: e).javaClass.simpleName}: its hidden string table is empty as compiled)"
      }
      val wire = WireEntry(ClientSessionsUtil.getCurrentSession(application).clientId)
      wires = ClientWireRegistry(lifetime, 0.milliseconds).apply { register(wire) }
      state = ConnectionConfigurationWidgetState()
      val model = Model(lifetime, project)
      model.enabledProperty.set(true)
      val byKey = linkedMapOf<String, ConnectionConfigProperty<out Any>>("direct" to model.delayPingDirectProperty, "ui" to model.delayPingUiProperty)
      model.getConnectionConfigProperties().forEach { byKey[it.name.lowercase().replace(' ', '-')] = it }
      out += "settings: " + byKey.entries.joinToString { (k, p) -> "$k=${show(p)}" }
      for (arg in args) {
        val key = arg.substringBefore('=')
        val property = byKey[key]
        if (property == null || '=' !in arg) {
          out += "$arg: no such setting"
          continue
        }
        val text = arg.substringAfter('=')
        val unitName = text.dropWhile { it.isDigit() }
        val number = text.dropLast(unitName.length)
        val unit = units[unitName.ifEmpty { "ms" }]
        if (number.isEmpty() || unit == null) {
          out += "$key: '$text' is not a number with ms, s or m; kept ${show(property)}"
          continue
        }
        if (property is ConnectionConfigDurationProperty) property.unit.set(unit)
        property.value.set(number)
        out += "$key: ${show(property)}"
      }
      out += applied(model, wire)
      model.resetConfiguration()
      out += "after reset: " + byKey.entries.joinToString { (k, p) -> "$k=${show(p)}" }
      out += applied(model, wire)
      return out
    }
    finally {
      lifetime.terminate()
    }
  }

  private fun show(p: ConnectionConfigProperty<out Any>): String =
    p.value.value + ((p as? ConnectionConfigDurationProperty)?.unit?.value?.let { " ${units.entries.first { e -> e.value == it }.key}" } ?: "")

  private fun applied(model: ConnectionConfigInternalWidgetModel, wire: WireEntry): String {
    val s = ConnectionRegistry.ClientSettings
    val state = model.getComponentState()
    return "applied: wire ping delay ${wire.pingDelayHandle.delay}, idle timeout ${s.connectionIdleTimeout.value}, " +
           "pings interval ${s.pingsInterval.value}, termination delay ${s.transportLifetimeTerminationDelay.value}; " +
           "stored direct ${state.delayPingDirect.value} ${state.delayPingDirect.unit}"
  }
}
