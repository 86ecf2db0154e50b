package com.intellij.python.django.endpoints

import com.intellij.python.endpoints.HttpHandler
import com.intellij.python.endpoints.ObjectUID
import com.intellij.python.endpoints.PsiFileAnchor
import com.intellij.python.endpoints.Router
import com.intellij.python.endpoints.RouterAttachment
import com.intellij.python.endpoints.toPsiFileAnchor
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyExpression
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PyRecursiveElementVisitor
import com.jetbrains.python.psi.PyReferenceExpression
import com.jetbrains.python.psi.PyStringLiteralExpression

/**
 * Reads the routers, their attachments and the HTTP handlers of a urls module (urls.py).
 */
class DjangoEndpointsIndex {
  /** What one urls module declares. */
  data class FileEndpoints(
    val routers: Map<ObjectUID, Router>,
    val mappings: Map<ObjectUID, List<RouterAttachment>>,
    val httpHandlers: Map<ObjectUID, List<HttpHandler>>,
  )

  fun collect(file: PyFile): FileEndpoints {
    val routers = linkedMapOf<ObjectUID, Router>()
    val mappings = linkedMapOf<ObjectUID, MutableList<RouterAttachment>>()
    val httpHandlers = linkedMapOf<ObjectUID, MutableList<HttpHandler>>()
    file.accept(CollectElementsVisitor(routers, mappings, ObjectUID(file.name), this, httpHandlers, file))
    return FileEndpoints(routers, mappings, httpHandlers)
  }

  /**
   * Reads the `path(...)`, `re_path(...)` and `url(...)` calls of a urls list: each attaches a view
   * (a handler under a stub router) or an `include(...)` (another module's urls or a router's urls)
   * under its route prefix to the list [targetId].
   */
  inner class PathCallsVisitor(
    private val mappings: MutableMap<ObjectUID, MutableList<RouterAttachment>>,
    private val targetId: ObjectUID,
    private val httpHandlers: MutableMap<ObjectUID, MutableList<HttpHandler>>,
    private val routers: MutableMap<ObjectUID, Router>,
  ) : PyRecursiveElementVisitor() {
    override fun visitPyCallExpression(node: PyCallExpression) {
      if (node.callee?.name !in PATH_FUNCTIONS) {
        super.visitPyCallExpression(node)
        return
      }
      val prefix = node.getArgument(0, "route", PyStringLiteralExpression::class.java)?.stringValue
                   ?: node.getArgument(0, "regex", PyStringLiteralExpression::class.java)?.stringValue ?: ""
      val name = node.getArgument(2, "name", PyStringLiteralExpression::class.java)?.stringValue ?: ""
      val view = node.getArgument(1, "view", PyExpression::class.java) ?: return
      val from = node.toPsiFileAnchor()
      if (view is PyCallExpression && view.callee?.name == "include") {
        val attachment = when (val included = view.arguments.firstOrNull()) {
          is PyStringLiteralExpression -> RouterAttachment(from, included.toPsiFileAnchor(), prefix, ObjectUID(included.stringValue), name,
                                                           mapOf("ATTACHMENT_TYPE_KEY" to "URLS_LIST_TO_MODULE"))
          is PyReferenceExpression -> (createAttachmentFromRouterReference(included, routers, from)
                                       ?: createAttachmentFromReference(included, routers, from)).copy(prefix = prefix, name = name)
          else -> return
        }
        mappings.getOrPut(targetId) { mutableListOf() }.add(attachment)
        return
      }
      val stubId = createStubIdForExpression(view)
      val viewAnchor = view.toPsiFileAnchor()
      routers[stubId] = Router(anchor = viewAnchor, attributes = mapOf("ROUTER_TYPE_KEY" to "VIEW_REFERENCE_STUB"))
      val viewName = ((view as? PyCallExpression)?.callee as? PyReferenceExpression)?.qualifier?.name ?: view.name ?: view.text
      httpHandlers.getOrPut(stubId) { mutableListOf() }.add(HttpHandler(viewName, emptyList(), viewAnchor))
      mappings.getOrPut(targetId) { mutableListOf() }.add(RouterAttachment(from, viewAnchor, prefix, stubId, name))
    }
  }

  /** For `router.urls` where `router` is a router of this file: the attachment to that router; else null. */
  fun createAttachmentFromRouterReference(reference: PyReferenceExpression, routers: Map<ObjectUID, Router>, from: PsiFileAnchor): RouterAttachment? {
    if (reference.name != "urls") return null
    val qualifier = reference.qualifier as? PyReferenceExpression ?: return null
    val routerId = ObjectUID(reference.containingFile.name + "." + qualifier.name)
    val router = routers[routerId] ?: return null
    return RouterAttachment(from, router.anchor, "", routerId, "", mapOf("ATTACHMENT_TYPE_KEY" to "URLS_LIST_TO_ROUTER"))
  }

  /** The attachment to the urls list or router the name stands for in this file. */
  fun createAttachmentFromReference(reference: PyReferenceExpression, routers: Map<ObjectUID, Router>, from: PsiFileAnchor): RouterAttachment {
    val id = ObjectUID(reference.containingFile.name + "." + reference.name)
    return RouterAttachment(from, routers[id]?.anchor ?: reference.toPsiFileAnchor(), "", id, "")
  }

  /** An id of its own for an expression (a view, a static() call): its file, text and offset. */
  fun createStubIdForExpression(expression: PyExpression): ObjectUID =
    ObjectUID("${expression.containingFile.name}.${expression.text}@${expression.textOffset}")

  private companion object {
    val PATH_FUNCTIONS = setOf("path", "re_path", "url")
  }
}
