package com.jetbrains.rdserver.toolWindow

import com.intellij.ui.content.impl.ContentManagerImpl

/** The tabs of a client's tool window on the backend. */
internal class BackendContentManager(val toolWindow: BackendToolWindow) : ContentManagerImpl()
