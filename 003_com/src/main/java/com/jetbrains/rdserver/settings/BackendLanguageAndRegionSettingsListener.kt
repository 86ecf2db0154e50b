package com.jetbrains.rdserver.settings

import java.util.Locale

/** Keeps the backend's language and region in step with the one a client reports. */
class BackendLanguageAndRegionSettingsListener {
  @Volatile
  var locale: Locale = Locale.getDefault()
    private set

  fun languageAndRegionChanged(languageTag: String) {
    locale = Locale.forLanguageTag(languageTag)
  }
}
