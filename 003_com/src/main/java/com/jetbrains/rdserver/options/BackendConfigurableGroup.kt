package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable

/** A group of settings pages the backend offers a client. */
class BackendConfigurableGroup(val id: String, val displayName: String, val configurables: List<Configurable>)
