// Stand-in for the data grid plug-in's local (client-side) filter switch of a grid.
package com.intellij.database.run.ui.table

class LocalFilterState {
  var isEnabled: Boolean = true
    private set

  fun setEnabled(enabled: Boolean) {
    isEnabled = enabled
  }
}
