// Stand-in for the host platform's paste provider: what paste does in a view.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext

interface PasteProvider {
  fun performPaste(dataContext: DataContext)
}
