package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.wm.ToolWindowEP
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.viewModel.extraction.ToolWindowViewModelExtractor

/** The factory registered for the tool window [id], or null when none is registered. */
internal fun findToolWindowFactory(id: String): ToolWindowFactory? =
  ToolWindowEP.registered().firstOrNull { it.id == id }?.getToolWindowFactory()

/** The view model extractor that serves the tool window [id] to [session]'s client, if any. */
internal fun findViewModelExtractor(id: String, session: ClientProjectSession): ToolWindowViewModelExtractor? =
  ToolWindowViewModelExtractor.EP_NAME.findFirstSafe { it.isApplicable(id) }
