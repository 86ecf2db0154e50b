// Stand-in for the microservices plug-in's endpoints model of a framework, registered as
// <microservices.endpointsProjectModel implementation=".."/>.
package com.intellij.microservices.endpoints

import com.intellij.openapi.extensions.ExtensionPointName

interface EndpointsProjectModel {
  companion object {
    @JvmField
    val EP_NAME = ExtensionPointName<EndpointsProjectModel>("com.intellij.microservices.endpointsProjectModel")
  }
}
