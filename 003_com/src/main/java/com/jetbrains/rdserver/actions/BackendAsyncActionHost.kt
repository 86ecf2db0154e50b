package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import com.jetbrains.rd.ide.model.PresentationModel

/** Answers a client's requests to update, expand and rearrange the backend's actions and groups. */
class BackendAsyncActionHost(private val session: ClientAppSession) {
  private val converter = BackendActionConverter(session)
  private val options = BackendActionConverter.Options()

  private fun findAction(id: String): AnAction =
    ActionManager.getInstance().getAction(id) ?: throw IllegalArgumentException("No action with id $id")

  private fun childrenOf(group: ActionGroup): List<AnAction> =
    group.getChildren(null as AnActionEvent?).filter {
      (it as? ActionRemoteBehaviorSpecification)?.behavior != ActionRemoteBehavior.FrontendOnly
    }

  suspend fun updateAction(request: AsyncActionUpdateRequest): PresentationModel {
    val action = findAction(request.actionId)
    return action.templatePresentation.toModel(action)
  }

  suspend fun getChildren(request: AsyncActionUpdateRequest): List<ActionRegistrationModel> {
    val group = findAction(request.actionId) as? ActionGroup ?: return emptyList()
    return childrenOf(group).mapNotNull { converter.createModel(it, options) }
  }

  suspend fun expandGroup(request: AsyncActionUpdateRequest): AsyncActionGroupExpandResponse =
    expand(findAction(request.actionId) as? ActionGroup, request.actionId, null)

  /** Expands the group with its children in the order the client asks for; children it does not name follow. */
  suspend fun rearrangeActions(request: AsyncActionRearrangeRequest): AsyncActionGroupExpandResponse =
    expand(findAction(request.groupId) as? ActionGroup, request.groupId, request.childIds)

  private fun expand(group: ActionGroup?, groupId: String, order: List<String>?): AsyncActionGroupExpandResponse {
    if (group == null) return AsyncActionGroupExpandResponse(emptyList(), emptyList(), emptyList())
    var children = childrenOf(group).mapNotNull { converter.createModel(it, options) }
    if (order != null) {
      children = children.sortedBy { child -> order.indexOf(child.id).let { if (it < 0) Int.MAX_VALUE else it } }
    }
    val presentations = listOf(ActionIdAndPresentationModel(groupId, group.templatePresentation.toModel(group))) +
                        children.map { ActionIdAndPresentationModel(it.id, it.presentation) }
    return AsyncActionGroupExpandResponse(presentations, listOf(GroupIdAndChildrenModel(groupId, children)), emptyList())
  }
}
