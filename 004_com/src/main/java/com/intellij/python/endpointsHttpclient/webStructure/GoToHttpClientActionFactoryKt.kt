@file:JvmName("GoToHttpClientActionFactoryKt")

package com.intellij.python.endpointsHttpclient.webStructure

import com.intellij.openapi.util.IconLoader
import javax.swing.Icon

internal val GO_TO_HTTP_CLIENT_ACTION_ICON: Icon = IconLoader.getIcon("/icons/httpRequestsFile.svg", GoToHttpClientActionFactory::class.java)

/**
 * The methods a generated request is written for when a path serves several.
 */
internal val HTTP_METHODS_FOR_TEMPLATE: Set<String> = setOf("GET", "POST", "PUT", "PATCH", "DELETE")
