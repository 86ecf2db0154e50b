package com.intellij.python.endpoints

import com.intellij.microservices.endpoints.EndpointsProjectModel

/**
 * The Endpoints view's model of Python web applications: its filters name an application by "app".
 */
class WebApplicationEndpointsProjectModel : EndpointsProjectModel {
  val moduleQueryTag: String = "app"
}
