package com.intellij.python.remoteInterpreter.add

import com.intellij.openapi.projectRoots.Sdk
import com.intellij.remote.CredentialsType
import com.intellij.remote.ext.CredentialsEditor
import com.intellij.webcore.packaging.PackagesNotificationPanel
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData
import com.jetbrains.python.sdk.add.PyAddSdkView
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JTextField

/**
 * An Add Interpreter panel made of a credentials form of one type and the interpreter path; the SDK it
 * creates reaches the interpreter with those credentials.
 */
abstract class PyAddSdkUsingCredentialsEditor(
  private val existingSdks: List<Sdk>,
  private val credentialsType: CredentialsType<*>,
) : JPanel(BorderLayout()), PyAddSdkView {
  abstract override val panelName: String
  abstract override val icon: Icon
  protected abstract val credentialsEditor: CredentialsEditor<*>

  protected val statusPanel: PackagesNotificationPanel = PackagesNotificationPanel()

  private val interpreterPathField = JTextField("python").apply { name = "interpreterPath" }

  override val component: Component get() = this

  /** Lays out the credentials form, the interpreter path and the status line. */
  protected fun initUI() {
    add(credentialsEditor.mainPanel, BorderLayout.NORTH)
    add(JPanel(BorderLayout()).apply {
      add(JLabel("Python interpreter path:"), BorderLayout.WEST)
      add(interpreterPathField, BorderLayout.CENTER)
    }, BorderLayout.CENTER)
    add(statusPanel.component, BorderLayout.SOUTH)
  }

  override fun validateAll(): List<String> =
    listOfNotNull(credentialsEditor.validate(), if (interpreterPathField.text.isBlank()) "Specify the Python interpreter path" else null)

  override fun getOrCreateSdk(): Sdk? {
    if (validateAll().isNotEmpty()) return null
    @Suppress("UNCHECKED_CAST") val type = credentialsType as CredentialsType<Any?>
    val credentials = type.createCredentials()
    @Suppress("UNCHECKED_CAST") (credentialsEditor as CredentialsEditor<Any?>).saveCredentials(credentials)
    val data = PyRemoteSdkAdditionalData(interpreterPathField.text.trim())
    data.setCredentials(type.credentialsKey, credentials)
    return createAndInitRemoteSdk(null, data, existingSdks)
  }
}
