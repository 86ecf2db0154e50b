package com.intellij.python.endpoints

import com.intellij.psi.PsiFile

/**
 * A web application's routing as a framework reads it: routers, their attachments and their
 * handlers, each kept under the id of the router (or file) it belongs to, starting at [rootId].
 * [files] tells in which file each id's anchors are.
 */
class WebApplicationStructure(
  val application: ModuleWebApplication,
  val rootId: ObjectUID,
  val files: Map<ObjectUID, PsiFile>,
  val routers: Map<ObjectUID, Router>,
  val mappings: Map<ObjectUID, List<RouterAttachment>>,
  val httpHandlers: Map<ObjectUID, List<HttpHandler>>,
)
