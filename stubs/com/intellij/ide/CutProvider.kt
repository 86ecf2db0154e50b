// Stand-in for the host platform's cut provider: what cut does in a view.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext

interface CutProvider {
  fun performCut(dataContext: DataContext)
}
