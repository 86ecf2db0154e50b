/*
 * Walks one Python file once and records URL lists, Django REST Framework routers, viewset and
 * static() stubs, the attachments that link them, and HTTP handlers into three maps that the
 * caller owns and that are changed in place. Top-level assignments and augmented assignments are
 * routed to handleUrlpatternsAssignedValue, and plain assignments are also checked for router
 * construction. Each call expression is checked for router.register(...) and .extend(...). Those
 * call handlers only find targets already in routers, keyed by the file name plus "." plus the
 * variable name, so a declaration must be visited before the calls that use it.
 */
package com.intellij.python.django.endpoints

import com.intellij.psi.util.PsiTreeUtil
import com.intellij.python.django.packages.restFramework.ref.DrfFQNamesProvider
import com.intellij.python.django.packages.restFramework.ref.DrfFunctionParameters
import com.intellij.python.endpoints.HttpHandler
import com.intellij.python.endpoints.ObjectUID
import com.intellij.python.endpoints.PsiFileAnchor
import com.intellij.python.endpoints.Router
import com.intellij.python.endpoints.RouterAttachment
import com.intellij.python.endpoints.toPsiFileAnchor
import com.jetbrains.django.DjangoFQNamesProvider
import com.jetbrains.django.DjangoFunctionParams
import com.jetbrains.python.nameResolver.NameResolverTools
import com.jetbrains.python.psi.PyAssignmentStatement
import com.jetbrains.python.psi.PyAugAssignmentStatement
import com.jetbrains.python.psi.PyCallExpression
import com.jetbrains.python.psi.PyExpression
import com.jetbrains.python.psi.PyFile
import com.jetbrains.python.psi.PyListLiteralExpression
import com.jetbrains.python.psi.PyParenthesizedExpression
import com.jetbrains.python.psi.PyRecursiveElementVisitor
import com.jetbrains.python.psi.PyReferenceExpression
import com.jetbrains.python.psi.PyStringLiteralExpression

/**
 * Visitor that collects routers, their attachments and http handlers of a file in one tree pass.
 */
class CollectElementsVisitor(
  private val routers: MutableMap<ObjectUID, Router>,
  private val mappings: MutableMap<ObjectUID, MutableList<RouterAttachment>>,
  private val fileId: ObjectUID,
  private val index: DjangoEndpointsIndex,
  private val httpHandlers: MutableMap<ObjectUID, MutableList<HttpHandler>>,
  private val file: PyFile,
) : PyRecursiveElementVisitor() {

  /**
   * Only module-level statements with exactly one target are handled, so `a = b = []` is skipped.
   * super runs first, so calls nested in the value are visited before this statement is recorded.
   */
  override fun visitPyAssignmentStatement(assignment: PyAssignmentStatement) {
    super.visitPyAssignmentStatement(assignment)
    if (assignment.parent is PyFile) {
      val assignedValue = assignment.assignedValue ?: return
      val target = assignment.targets.singleOrNull() ?: return
      handleRouterDeclaration(target, assignedValue)
      // Passing true lets a plain `urlpatterns = ...` also add the link from the file to the list.
      handleUrlpatternsAssignedValue(target, assignedValue, true)
    }
  }

  /**
   * Passing false means `urlpatterns += [...]` adds entries to the list but no new link from the
   * file.
   */
  override fun visitPyAugAssignmentStatement(assignment: PyAugAssignmentStatement) {
    super.visitPyAugAssignmentStatement(assignment)
    if (assignment.parent is PyFile) {
      val value = assignment.value ?: return
      val target = assignment.target
      handleUrlpatternsAssignedValue(target, value, false)
    }
  }

  /**
   * super is not called, so this visitor does not go into the arguments of this call, and a
   * register or extend call nested inside another call's arguments is not checked.
   */
  override fun visitPyCallExpression(callExpression: PyCallExpression) {
    // besides = and +=, routers and urls lists are filled by calls like router.register(...) and urlpatterns.extend(...)
    handleRouterRegisterCall(callExpression)
    handleUrlsExtendCall(callExpression)
  }

  private fun handleUrlsExtendCall(node: PyCallExpression) {
    val callee = node.callee ?: return
    if (callee.name != "extend") {
      return
    }

    val reference = callee.firstChild as? PyReferenceExpression ?: return
    val referenceName = reference.name ?: return
    // Returns unless exactly one recorded router has this id. For `urlpatterns.extend(...)` in a
    // file named urls.py, the id is "urls.py.urlpatterns", so extending a list that was never
    // assigned at top level records nothing.
    val targetId = routers.keys.singleOrNull { it.variableName == file.name + "." + referenceName } ?: return

    val fromAttachment = reference.toPsiFileAnchor()

    val extendArgument = node.arguments.firstOrNull()
    if (referenceName == "urlpatterns") {
      // The file-level link uses the reference as both ends and has an empty prefix, which matches
      // the one added for a plain assignment.
      mappings.getOrPut(fileId) { mutableListOf() }.add(RouterAttachment(fromAttachment, fromAttachment, "", targetId, ""))
    }
    routers.getOrPut(targetId) { Router(anchor = fromAttachment, attributes = mapOf("ROUTER_TYPE_KEY" to "URLS_LIST")) }

    if (extendArgument is PyListLiteralExpression) {
      extendArgument.accept(index.PathCallsVisitor(mappings, targetId, httpHandlers, routers))
    }
    else if (extendArgument is PyReferenceExpression) {
      // A reference is first tried as a router reference and then as a plain reference, and the
      // result is attached under the extended list.
      val attachment =
        index.createAttachmentFromRouterReference(extendArgument, routers, fromAttachment) ?: index.createAttachmentFromReference(extendArgument, routers, fromAttachment)
      mappings.getOrPut(targetId) { mutableListOf() }.add(attachment)
    }
  }

  /**
   * Handles DRF registration such as `router.register("users", UserViewSet)`. It records a stub
   * router for the viewset with a placeholder handler that has no methods, plus a
   * router-to-viewset attachment that carries the "users" prefix. A non-literal prefix or a
   * non-reference viewset stops it before anything is stored.
   */
  private fun handleRouterRegisterCall(node: PyCallExpression) {
    val callee = node.callee ?: return
    if (!NameResolverTools.isCalleeShortCut(node, DrfFQNamesProvider.ROUTER_REGISTER)) {
      return
    }

    val reference = callee.firstChild as? PyReferenceExpression ?: return
    val referenceName = reference.name ?: return
    val targetId = routers.keys.singleOrNull { it.variableName == file.name + "." + referenceName } ?: return

    val fromAttachment = reference.toPsiFileAnchor()

    val prefixExpression = node.getArgument(DrfFunctionParameters.ROUTER_REGISTER_PREFIX, PyStringLiteralExpression::class.java) ?: return
    val prefix = prefixExpression.stringValue ?: return

    //get the VIEWSET argument's expression
    val vsExpression = node.getArgument(DrfFunctionParameters.ROUTER_REGISTER_VIEWSET, PyReferenceExpression::class.java) ?: return
    val toAttachment = vsExpression.toPsiFileAnchor()
    val stubId = index.createStubIdForExpression(vsExpression)
    routers[stubId] = Router(anchor = toAttachment, attributes = mapOf("ROUTER_TYPE_KEY" to "VIEWSET_REFERENCE_STUB"))
    httpHandlers.getOrPut(stubId) { mutableListOf() }.add(HttpHandler("", emptyList(), toAttachment))

    mappings.getOrPut(targetId) { mutableListOf() }.add(
      RouterAttachment(fromAttachment, toAttachment, prefix, stubId, "", mapOf("ATTACHMENT_TYPE_KEY" to "ROUTER_TO_VIEWSET"))
    )
  }

  /**
   * Branches on the kind of value: list literals and parenthesized lists are scanned for path
   * entries, references become attachments, and static() becomes a stub. Any other value returns
   * before the list itself is registered.
   */
  private fun handleUrlpatternsAssignedValue(target: PyExpression, assignedValue: PyExpression, isAssignmentStatement: Boolean) {
    val targetName = target.name ?: return
    val targetId = ObjectUID(file.name + "." + targetName)

    val toAttachment = target.toPsiFileAnchor()
    val fromAttachment = assignedValue.toPsiFileAnchor()
    if (assignedValue is PyListLiteralExpression) {
      assignedValue.accept(index.PathCallsVisitor(mappings, targetId, httpHandlers, routers))
    }
    else if (assignedValue is PyParenthesizedExpression) {
      // The search does not descend into call expressions, so a list passed as a call argument is
      // not taken for the URL list.
      PsiTreeUtil.findChildOfType(assignedValue, PyListLiteralExpression::class.java, true, PyCallExpression::class.java)?.let {
        // urlpatterns = (
        //       path(),
        //)
        it.accept(index.PathCallsVisitor(mappings, targetId, httpHandlers, routers))
      }
    }
    else if (assignedValue is PyReferenceExpression) {
      val attachment =
        index.createAttachmentFromRouterReference(assignedValue, routers, fromAttachment) ?: index.createAttachmentFromReference(
          assignedValue, routers, fromAttachment)
      mappings.getOrPut(targetId) { mutableListOf() }.add(attachment)
    }
    else if (assignedValue is PyCallExpression && NameResolverTools.isCalleeShortCut(assignedValue, DjangoFQNamesProvider.STATIC)) {
      // If static() has no prefix argument, the whole assignment is dropped, including the
      // registration of the list.
      val prefixExpression = assignedValue.argumentList?.getValueExpressionForParam(DjangoFunctionParams.STATIC_PREFIX) ?: return
      val stubId = index.createStubIdForExpression(assignedValue)
      val staticRouterAttachment = prefixExpression.toPsiFileAnchor()
      routers[stubId] = Router(anchor = staticRouterAttachment)
      // static() is registered as a GET handler
      httpHandlers.getOrPut(stubId) { mutableListOf() }.add(HttpHandler("", listOf("GET"), toAnchor = PsiFileAnchor(-1)))

      mappings.getOrPut(targetId) { mutableListOf() }.add(
        RouterAttachment(fromAttachment, staticRouterAttachment, "", stubId, "", mapOf("ATTACHMENT_TYPE_KEY" to "URLS_LIST_TO_STATIC"))
      )
    }
    else {
      return
    }

    // getOrPut keeps the first anchor, so later `+=` statements on the same name do not move it.
    routers.getOrPut(targetId) { Router(anchor = toAttachment, attributes = mapOf("ROUTER_TYPE_KEY" to "URLS_LIST")) }

    // With +=, the file-to-urlpatterns link is not added again; it comes only from a plain
    // assignment, so urlpatterns built only by += and extend relies on the extend call handled in handleUrlsExtendCall.
    if (targetName == "urlpatterns" && isAssignmentStatement) {
      // from file to urlpatterns
      mappings.getOrPut(fileId) { mutableListOf() }.add(RouterAttachment(toAttachment, toAttachment, "", targetId, ""))
    }
  }

  /**
   * Any call whose callee name contains "Router", for example DefaultRouter() or SimpleRouter(),
   * is recorded as a router definition. A second assignment to the same name keeps the first
   * entry. The same statement also goes through handleUrlpatternsAssignedValue, which records
   * nothing for such a call unless it resolves to static().
   */
  private fun handleRouterDeclaration(target: PyExpression, assignedValue: PyExpression) {
    if (assignedValue !is PyCallExpression) {
      return
    }
    val calleeName = assignedValue.callee?.name ?: return
    if (!calleeName.contains("Router")) {
      return
    }
    val targetName = target.name ?: return
    val targetId = ObjectUID(file.name + "." + targetName)

    routers.getOrPut(targetId) {
      Router(anchor = target.toPsiFileAnchor(), attributes = mapOf("ROUTER_TYPE_KEY" to "ROUTER_DEFINITION"))
    }
  }
}
