/*
 * Maps each web structure action to one gutter marker, in list order, all anchored on the
 * element's gutter anchor. Each marker's click handler first logs the click with the gutter origin
 * and then calls the action's own navigation handler.
 */
@file:JvmName("WebStructureLineMarkerProviderKt")

package com.intellij.python.endpoints

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.psi.PsiElement

fun List<WebStructureAction>.buildGutterActions(element: PsiElement): List<WebStructureLineMarkerInfo> {
    return map { action ->
        val fusLoggerWrapper = GutterIconNavigationHandler<PsiElement> { e, elt ->
            action.logToFUS(WebStructureUsagesCollector.Origin.GUTTER_LINE_MARKER, e)
            action.navigationHandler.navigate(e, elt)
        }

        WebStructureLineMarkerInfo(
            anchor = element.getGutterActionsAnchor(),
            icon = action.icon,
            tooltipProvider = { action.getTitle() },
            accessibilityNameProvider = { action.getAccessibleName() },
            navigationHandler = fusLoggerWrapper)
    }
}
