// Stand-in for the host platform's tool window factory whose windows are built from a view model each client
// gets its own copy of.
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.wm.ToolWindowFactory

interface ViewModelToolWindowFactory : ToolWindowFactory
