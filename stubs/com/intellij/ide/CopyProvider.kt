// Stand-in for the host platform's copy provider: what copy does in a view.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext

interface CopyProvider {
  fun performCopy(dataContext: DataContext)
}
