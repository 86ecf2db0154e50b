/*
 * Builds a remote popup menu model for the Alt+Enter list of cached intentions, and answers the
 * client's execute, preview and submenu-expand requests for that menu. Each converted entry gets a
 * fresh number from idCounter. That number is stored in maps, so a later request carrying only the
 * number can find its action again. createModel must run first, because converting the items is
 * what fills those maps. Sessions that are not the controller never see RunInspectionIntention
 * entries.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.getStringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper

import javax.swing.Icon

/**
 * Holds the state for one menu, one client session and one editor; this class only adds to the id
 * maps and never removes from them.
 */
class AltEnterMenu(
    private val session: ClientProjectSession,
    private val editor: Editor,
) {
    /**
     * Holds only top-level entries from the cached list; it supplies optionActions when a submenu
     * is expanded and fixOffset for previews, while child and submenu ids are never added here.
     */
    private val itemsById = mutableMapOf<Int, IntentionActionWithTextCaching>()
    /**
     * Maps every converted id, whether top-level, nested child or submenu entry, to the action
     * that execute and preview will run.
     */
    private val actionsById = mutableMapOf<Int, IntentionAction>()

    /**
     * Wires the execute and preview handlers and the expand listener before isPrepared is set, so
     * the client never sees a ready model without its handlers.
     */
    fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {
        val model = RdPopupMenuModel(emptyList(), RdDefaultPopupWindowContext(), null, true, true)

        // Converting here fills both id maps, which every later request depends on to resolve an
        // id.
        model.items.set(RdPopupMenuModelItems(convertItems(cachedIntentions, session), 0, 0))

        model.executeItem.setSuspendPreserveClientId { lt, id -> executeItem(lt, id) }
        model.previewItem.setSuspendPreserveClientId { lt, id -> previewItem(lt, id) }

        // An id that exists only in actionsById, such as a nested child, is not found here, so the
        // request is only logged and its submenu is never set.
        model.expandSubmenu.viewNotNull(lifetime) { subLifetime, expandRequest ->
            itemsById[expandRequest.expandedItem]?.let { item ->
                LOG.debug("Expanding item with id=${expandRequest.expandedItem}")
                val submodel = RdPopupSubmenuModel(null, true, true)
                // optionActions are converted again with fresh ids, so expanding the same item
                // twice registers new ids rather than reusing the earlier ones.
                val items = convertItems(item.optionActions, session)
                submodel.items.set(RdPopupMenuModelItems(items, 0, 0))
                // Submenus wire only executeItem, so their entries offer no preview.
                submodel.executeItem.setSuspendPreserveClientId { lt, id -> executeItem(lt, id) }
                submodel.isPrepared.set(true)
                expandRequest.submenu.set(submodel)
            } ?: run {
                LOG.debug("Expanding item not found: ${expandRequest.expandedItem}")
            }
        }

        model.isPrepared.set(true)

        return model
    }

    /**
     * Returns true for a stale request (unknown id, dead lifetime, disposed project or editor), so
     * it counts as handled. Returns false when dumb mode forbids the action or the editor has no
     * PSI file. Otherwise the result is whatever chooseActionAndInvoke returns.
     */
    private suspend fun executeItem(lt: Lifetime, id: Int): Boolean {
        val action = actionsById[id] ?: return true

        HintManager.getInstance().hideAllHints()
        if (lt.isNotAlive) return true
        if (session.project.isDisposed || editor.isDisposed) return true
        if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) return false

        // Committing documents first gives the action PSI that matches the current editor text.
        val file = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
            PsiUtilBase.getPsiFileInEditor(editor, session.project)
        } ?: return false

        return BackendFeelLuckyUiHelper.getInstance(session.appSession)
            .executeWithUiInteractionMarker(IntentionActionFeelLuckyUiMarker.createToken(action)) {
                @Suppress("AssignedValueIsNeverRead")
                Cancellation.withNonCancelableSection().use {
                    ShowIntentionActionsHandler.chooseActionAndInvoke(
                        file,
                        editor,
                        action,
                        action.getText(),
                    )
                }
            }
    }

    /**
     * Runs the same staleness and dumb-mode checks as executeItem, but every failure, a missing
     * file, or an unconvertible preview yields null instead of a boolean.
     */
    private suspend fun previewItem(lt: Lifetime, id: Int): RdIntentionPreviewInfo? {
        val action = actionsById[id] ?: return null
        HintManager.getInstance().hideAllHints()
        if (lt.isNotAlive) return null
        if (session.project.isDisposed || editor.isDisposed) return null
        if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) return null

        return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
            val file = PsiUtilBase.getPsiFileInEditor(editor, session.project)
                ?: return@constrainedReadAction null
            // Ids missing from itemsById, such as nested children, fall back to offset -1.
            val offset = itemsById[id]?.fixOffset ?: -1
            val preview = IntentionPreviewComputable(session.project, action, file, editor, offset).call()
            // A null from toRd means this preview kind has no client form; that case is logged
            // only when trace is on.
            val rd = preview.toRd()
            if (rd == null && LOG.isTraceEnabled) {
                LOG.trace("Preview class ${preview::class.java.simpleName} is not supported: $preview")
            }
            rd
        }
    }

    /**
     * Keeps the order of allActions and drops only the entries that isSupported rejects.
     */
    private fun convertItems(cachedIntentions: CachedIntentions, session: ClientProjectSession): List<RdPopupMenuModelItem> {
        return cachedIntentions.allActions
            .filter { it.action.isSupported(session) }
            .map { action ->
                convertItem(action, cachedIntentions.getIcon(action), getKind(cachedIntentions, action), session)
            }
    }

    private fun convertItem(item: IntentionActionWithTextCaching, icon: Icon?, kind: RdPopupMenuItemKind, session: ClientProjectSession) : RdPopupMenuModelItem {
        val itemId = idCounter.incrementAndGet()

        itemsById[itemId] = item
        actionsById[itemId] = item.action

        return doConvertItem(item.action, itemId, icon, item.optionActions, kind, session)
    }

    /**
     * The first matching list wins. For example, an action found in both errorFixes and intentions
     * becomes ErrorFix.
     */
    private fun getKind(cachedIntentions: CachedIntentions, action: IntentionActionWithTextCaching): RdPopupMenuItemKind =
        when {
            cachedIntentions.errorFixes.contains(action) -> RdPopupMenuItemKind.ErrorFix
            cachedIntentions.inspectionFixes.contains(action) -> RdPopupMenuItemKind.InspectionFix
            cachedIntentions.intentions.contains(action) -> RdPopupMenuItemKind.Intention
            cachedIntentions.gutters.contains(action) -> RdPopupMenuItemKind.Gutter
            cachedIntentions.notifications.contains(action) -> RdPopupMenuItemKind.Notification
            else -> RdPopupMenuItemKind.Other
        }

    /**
     * Used for children and option actions. It takes the icon from Iconable with flags 0, always
     * uses kind Other, and registers in actionsById only.
     */
    private fun convertItem(intention: IntentionAction, children: List<IntentionAction>, session: ClientProjectSession): RdPopupMenuModelItem {
        val icon = (intention as? Iconable)?.getIcon(0)
        val itemId = idCounter.incrementAndGet()

        actionsById[itemId] = intention

        // convertItems passes an empty children list, so nesting stops at one level below a
        // top-level item.
        return doConvertItem(intention, itemId, icon, children, RdPopupMenuItemKind.Other, session)
    }

    private fun doConvertItem(
        intention: IntentionAction,
        itemId: Int,
        icon: Icon?,
        children: List<IntentionAction>,
        kind: RdPopupMenuItemKind,
        session: ClientProjectSession
    ): RdPopupMenuModelItem {
        // Customization flags and the tooltip are sent only for CustomizableIntentionAction; for
        // any other action this stays null.
        val customizableIntentionAction: RdCustomizableIntentionActionProperties? = if (intention is CustomizableIntentionAction) {
            RdCustomizableIntentionActionProperties(intention.isShowIcon, intention.isSelectable, intention.isShowSubmenu, intention.tooltipText)
        } else {
            null
        }

        // For top-level items the children are the option actions. They are sent inline here and
        // converted again under new ids if the client expands the submenu.
        return RdPopupMenuModelItem(
            itemId,
            icon?.toModel(),
            null,
            intention.text.toRichAttributedText(),
            IntentionActionWithTextCaching.getShortcutSet(intention)?.let {
                // Are multiple shortcut sets supported anywhere?
                // Or should we uniformly take the first one?
                it.getStringPresentation()?.firstOrNull()?.toRichAttributedText()
            },
            tryGetActionId(intention),
            null,
            null,
            false,
            true,
            children.isNotEmpty(),
            false,
            convertItems(children, session),
            kind,
            intention.priority,
            customizableIntentionAction
        )
    }

    /**
     * Only intentions that are also AnAction can yield an id; the ActionManager lookup may still
     * return null.
     */
    private fun tryGetActionId(intention: IntentionAction): String? =
        if (intention is AnAction) ActionManager.getInstance().getId(intention) else null

    /**
     * Controller sessions accept every action, and other sessions reject only
     * RunInspectionIntention.
     */
    private fun IntentionAction.isSupported(projectSession: ClientProjectSession): Boolean {
        if (projectSession.isController) {
            return true
        }

        // Non-controller sessions don't get the run inspection intention
        return when (this) {
            is RunInspectionIntention -> {
                false
            }
            else -> true
        }
    }

    private fun convertItems(intentions: List<IntentionAction>, session: ClientProjectSession): List<RdPopupMenuModelItem> {
        return intentions
            .filter { it.isSupported(session) }
            .map { convertItem(it, emptyList(), session) }
    }

    /**
     * Delegates are unwrapped first, so a wrapped PriorityAction still reports its priority.
     * Actions that are not PriorityAction give null, and each of the five Priority values maps to
     * the same-named client value.
     */
    private val IntentionAction.priority: RdPopupMenuItemPriority?
        get() {
            val action = IntentionActionDelegate.unwrap(this)
            if (action is PriorityAction) {
                return when (val priority: PriorityAction.Priority = action.getPriority()) {
                    PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
                    PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
                    PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
                    PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
                    PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
                }
            }
            else {
                return null
            }
        }
}
