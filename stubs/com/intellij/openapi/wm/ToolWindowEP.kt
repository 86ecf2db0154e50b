// Stand-in for the host platform's tool window registration (<toolWindow id=".." factoryClass=".."/>): the
// registrations the loaded descriptors hold, each making its factory on request.
package com.intellij.openapi.wm

class ToolWindowEP(val id: String, val factoryClass: String?) {
  fun getToolWindowFactory(): ToolWindowFactory? =
    factoryClass?.let { Class.forName(it).getConstructor().newInstance() as ToolWindowFactory }

  companion object {
    /** The tool window registrations of the loaded descriptors. */
    @JvmStatic
    fun registered(): List<ToolWindowEP> = launcher.Descriptors.extensions("com.intellij.toolWindow")
      .mapNotNull { e -> e.attributes["id"]?.let { ToolWindowEP(it, e.attributes["factoryClass"]) } }
  }
}
