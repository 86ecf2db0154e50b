/*
 * Builds the Hugging Face cache tool window. The project check creates a package-management
 * listener tied to the project and keeps it in a field. Init sets the stripe title and icon and
 * ties that listener to the tool window's disposable. Content creation adds one cache view panel.
 * DumbAware lets the factory run while indexing is in progress.
 */
package com.intellij.python.huggingFace.cacheManager

import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.python.community.impl.huggingFace.PythonCommunityImplHuggingFaceIcons
import com.intellij.python.huggingFace.HuggingFaceProBundle
import com.intellij.python.huggingFace.cacheManager.ui.HfCacheViewPanel

class HfCacheToolWindowFactory : ToolWindowFactory, DumbAware {

    /**
     * Written by isApplicableAsync and read by init. It stays null until the check has run, and it
     * holds only the most recently created listener.
     */
    private var packageManagementListener: HfCachePackageManagementListener? = null

    override fun init(toolWindow: ToolWindow) {
        toolWindow.stripeTitle = HuggingFaceProBundle.message("toolwindow.cacheToolWindow.title")
        toolWindow.setIcon(PythonCommunityImplHuggingFaceIcons.ToolWindowHuggingFace)

        // If isApplicableAsync has not stored a listener yet, nothing is registered here.
        packageManagementListener?.let {
            Disposer.register(toolWindow.disposable, it)
        }
    }

    override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
        val viewPanel = HfCacheViewPanel(project)
        // A null display name and false for lockable give a single untitled tab holding the panel.
        val content = toolWindow.contentManager.factory.createContent(viewPanel,
                                                                      null,
                                                                      false)
        toolWindow.contentManager.addContent(content)
    }

    // Creates a fresh listener bound to the given project; earlier listeners stay with their projects.
    override suspend fun isApplicableAsync(project: Project): Boolean {
        // Each listener is registered on its own project, so it lives as long as that project and
        // does not leak.
        val listener = HfCachePackageManagementListener(project)
        Disposer.register(project, listener)
        packageManagementListener = listener
        return true
    }

    /**
     * Returning false keeps the window from being available by default, even though
     * isApplicableAsync always returns true.
     */
    override fun shouldBeAvailable(project: Project): Boolean = false
}
