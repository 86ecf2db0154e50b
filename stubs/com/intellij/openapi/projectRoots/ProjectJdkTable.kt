// Stand-in for the host platform's ProjectJdkTable: the application's SDKs (kept for the session).
package com.intellij.openapi.projectRoots

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import java.util.concurrent.CopyOnWriteArrayList

@Service(Service.Level.APP)
class ProjectJdkTable {
  private val sdks = CopyOnWriteArrayList<Sdk>()

  val allJdks: List<Sdk> get() = sdks.toList()

  fun findJdk(name: String): Sdk? = sdks.firstOrNull { it.name == name }

  fun addJdk(sdk: Sdk) {
    if (sdk !in sdks) sdks.add(sdk)
  }

  companion object {
    @JvmStatic
    fun getInstance(): ProjectJdkTable = ApplicationManager.getApplication().getService(ProjectJdkTable::class.java)
  }
}
