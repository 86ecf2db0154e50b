/*
 * Declares a file-private logger named after the BackendBroadcastSettingsStorageService class.
 */
package com.jetbrains.rdserver.settings

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

private val logger: Logger = logger<BackendBroadcastSettingsStorageService>()
