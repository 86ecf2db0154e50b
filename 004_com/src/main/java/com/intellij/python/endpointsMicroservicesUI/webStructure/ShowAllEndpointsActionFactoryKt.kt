/*
 * Holds the icon for the show-all-endpoints action, reused from the Endpoints tool window.
 */
@file:JvmName("ShowAllEndpointsActionFactoryKt")

package com.intellij.python.endpointsMicroservicesUI.webStructure

import com.intellij.microservices.ui.MicroservicesUIIcons

import javax.swing.Icon

internal val SHOW_ALL_ENDPOINTS_ACTION_ICON: Icon = MicroservicesUIIcons.ToolWindowEndpoints
