package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel

/** Turns backend actions into the registrations the client shows. */
class BackendActionConverter(private val session: ClientAppSession) {
  /** What to convert: [includeSeparators] keeps separators, which otherwise are left out. */
  data class Options(val includeSeparators: Boolean = false)

  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? {
    if (action is Separator && !options.includeSeparators) return null
    val id = BackendActionIdProvider.getId(action, session)
             ?: session.getService(DynamicActionsIdHolder::class.java).getOrCreateId(action)
    return ActionRegistrationModel(id, action is ActionGroup, action.templatePresentation.toModel(action))
  }
}
