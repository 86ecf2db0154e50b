/*
 * Registers Flask as a wizard project type by pairing a fresh PyV3FlaskSettings with the shared
 * PyV3FlaskUI form, and gives its display name and logo.
 */
package com.intellij.python.pro.flask.project.newProjectWizard

import com.intellij.python.pro.flask.project.FlaskProjectGenerator
import com.intellij.python.pro.icons.PythonUltimateIcons
import com.jetbrains.python.PythonProBundle
import com.jetbrains.python.newProjectWizard.PyV3ProjectBaseGenerator
import org.jetbrains.annotations.Nls
import javax.swing.Icon

/**
 * Generates Flask projects
 */
class PyV3FlaskProjectGenerator : PyV3ProjectBaseGenerator<PyV3FlaskSettings>(
  PyV3FlaskSettings(), PyV3FlaskUI) {
  override val name: @Nls String = PythonProBundle.message("flask.name")
  override val logo: Icon = PythonUltimateIcons.Flask.FlaskLogo
  /**
   * Statistics report the FlaskProjectGenerator class name.
   */
  override val projectTypeForStatistics = FlaskProjectGenerator::class.java.name
}
