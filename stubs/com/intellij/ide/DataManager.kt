// Stand-in for the host platform's DataManager: data providers registered on components; a component's
// data context asks its own provider and then its parents'.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataProvider
import java.awt.Component
import javax.swing.JComponent

object DataManager {
  private const val KEY = "DataManager.dataProvider"

  @JvmStatic
  fun getDataProvider(component: JComponent): DataProvider? = component.getClientProperty(KEY) as? DataProvider

  @JvmStatic
  fun removeDataProvider(component: JComponent) = component.putClientProperty(KEY, null)

  @JvmStatic
  fun registerDataProvider(component: JComponent, provider: DataProvider) = component.putClientProperty(KEY, provider)

  @JvmStatic
  fun getInstance(): DataManager = this

  @JvmStatic
  fun getDataContext(component: Component?): DataProvider = DataProvider { id ->
    generateSequence(component) { it.parent }.filterIsInstance<JComponent>().firstNotNullOfOrNull { getDataProvider(it)?.getData(id) }
  }
}
