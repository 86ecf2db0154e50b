/*
 * Registers FastAPI as a new-project type by passing the shared base generator the FastAPI
 * settings object, which does the generation, and supplying its display name, logo and statistics
 * id.
 */
package com.intellij.python.pro.fastapi.newProjectWizard

import com.intellij.python.pro.icons.PythonUltimateIcons
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.newProjectWizard.PyV3ProjectBaseGenerator
import javax.swing.Icon

internal class PyV3FastApiProjectGenerator : PyV3ProjectBaseGenerator<PyV3FastApiSettings>(PyV3FastApiSettings) {

  override val projectTypeForStatistics: String = "com.intellij.python.pro.fastapi.FastApiProjectGenerator"
  override val name: String
    get() = PythonProBundle.message("fastapi.framework.name")
  override val logo: Icon
    get() = PythonUltimateIcons.Fastapi.FastapiLogo

}
