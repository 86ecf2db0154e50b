// Stand-in for the microservices plug-in's active Endpoints view: the view of the Endpoints tool
// window while that window is shown.
package com.intellij.microservices.ui.flat

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager

fun Project.getActiveEndpointsView(): EndpointsView? =
  if (ToolWindowManager.getInstance(this).getToolWindow("Endpoints")?.isVisible == true) service<EndpointsView>() else null
