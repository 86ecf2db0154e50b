/*
 * Declares a file-private logger named after the BackendLanguageAndRegionSettingsListener class.
 */
package com.jetbrains.rdserver.settings

import com.intellij.openapi.diagnostic.logger

private val logger = logger<BackendLanguageAndRegionSettingsListener>()
