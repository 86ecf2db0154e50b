// Stand-in for the host platform's ActionManager: the actions the descriptors register by id
// (<actions><action id=".." class=".."/> and <group id=".." class=".."> with nested actions), created on first request.
package com.intellij.openapi.actionSystem

import java.util.concurrent.ConcurrentHashMap

class ActionManager private constructor() {
  private val actions = ConcurrentHashMap<String, AnAction>()

  fun getAction(id: String): AnAction? {
    actions[id]?.let { return it }
    val registration = registrations[id] ?: return null
    val action = if (registration.children.isEmpty() && registration.className != null) {
      Class.forName(registration.className).getDeclaredConstructor().apply { isAccessible = true }.newInstance() as AnAction
    }
    else DefaultActionGroup(*registration.children.mapNotNull { getAction(it) }.toTypedArray())
    registration.text?.let { action.templatePresentation.text = it }
    return actions.putIfAbsent(id, action) ?: action
  }

  /** The id [action] was registered under, if it was created from a registration. */
  fun getId(action: AnAction): String? = actions.entries.firstOrNull { it.value === action }?.key

  fun createActionToolbar(place: String, group: ActionGroup, horizontal: Boolean): ActionToolbar = ActionToolbar(place, group, horizontal)

  /** One action or group a descriptor registers. */
  class Registration(val id: String, val className: String?, val text: String?, val children: List<String>)

  companion object {
    private val registrations = ConcurrentHashMap<String, Registration>()
    private val instance = ActionManager()

    /** Called by the host for each action or group a descriptor registers. */
    @JvmStatic
    fun register(registration: Registration) {
      registrations[registration.id] = registration
    }

    @JvmStatic
    fun getInstance(): ActionManager = instance
  }
}
