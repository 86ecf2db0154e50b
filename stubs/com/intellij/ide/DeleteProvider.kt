// Stand-in for the host platform's delete provider: what delete does in a view.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext

interface DeleteProvider {
  fun deleteElement(dataContext: DataContext)
}
