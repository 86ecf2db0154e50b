/*
 * Adds web endpoint gutter icons to Python files, but only in the slow marker pass, because the
 * per-element hook always returns null. collectSlowLineMarkers resolves the web application
 * contexts of the batch's file in one go. It keeps each context whose gutter anchor is in the
 * batch, builds markers from that context's available actions and merges them.
 */
package com.intellij.python.endpoints

import com.intellij.codeInsight.daemon.LineMarkerInfo
import com.intellij.codeInsight.daemon.LineMarkerProviderDescriptor
import com.intellij.codeInsight.daemon.MergeableLineMarkerInfo
import com.intellij.icons.AllIcons
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import javax.swing.Icon

class WebStructureLineMarkerProvider : LineMarkerProviderDescriptor() {
    override fun getName(): String {
        return PyEndpointsBundle.message("web.structure.line.marker.name")
    }

    override fun getIcon(): Icon {
        return AllIcons.Gutter.Web
    }

    /**
     * Returning null leaves all markers to collectSlowLineMarkers.
     */
    override fun getLineMarkerInfo(element: PsiElement): Nothing? {
        return null
    }


    /**
     * Returns an empty list when the project has no web structure. Contexts with an empty path and
     * method map are dropped, as are those whose anchor is not one of the elements in this batch.
     */
    private fun resolveContexts(project: Project, psiFile: PsiFile, anchorElements: MutableList<out PsiElement>): List<Pair<PsiElement, Map<ModuleWebApplication, UrlPathsMethods>>> {
        val webStructure = getProjectWebStructure(project) ?: return emptyList()
        val contexts = webStructure.resolveWebApplicationContexts(psiFile)

        return contexts.mapNotNull {
            val (element, pathsAndMethods) = it
            if (pathsAndMethods.isEmpty()) {
                return@mapNotNull null
            }

            val anchorElement = element.getGutterActionsAnchor()
            if (!anchorElements.contains(anchorElement)) {
                return@mapNotNull null
            }

            anchorElement to pathsAndMethods
        }
    }

    override fun collectSlowLineMarkers(anchorElements: MutableList<out PsiElement>, result: MutableCollection<in LineMarkerInfo<*>>) {
        // Project and file come from the first element, so every element in the batch is taken to
        // share its file. An empty batch adds nothing.
        val firstElement = anchorElements.firstOrNull() ?: return
        val project = firstElement.project
        val psiFile = firstElement.containingFile

        val anchorContexts = resolveContexts(project, psiFile, anchorElements)
            .ifEmpty { return }

        for ((anchorElement, webApplicationContexts) in anchorContexts) {
            val actions = WebStructureActionFactory.getAvailableActions(project, webApplicationContexts)
            val gutterActions = actions.buildGutterActions(anchorElement)
            // Markers made for one anchor go through MergeableLineMarkerInfo.merge, so that they
            // can be combined into a single gutter icon.
            val mergeable = MergeableLineMarkerInfo.merge(gutterActions.toMutableList(), 11)
            result.addAll(mergeable)
        }
    }
}
