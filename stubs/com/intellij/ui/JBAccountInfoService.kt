// Stand-in for the host platform's account information service types: the signed-in user's data, the login modes
// and the outcomes of the account calls.
package com.intellij.ui

interface JBAccountInfoService {
  data class JBAData(val id: String, val loginName: String?, val email: String?, val presentableName: String?)

  enum class LoginMode { AUTO, BROWSER, TOKEN }

  data class AuthServiceConfiguration(val accountServerUrl: String)

  sealed interface LoginResult {
    data class LoginSuccessful(val jbaUser: JBAData) : LoginResult
    data class LoginFailed(val errorMessage: String) : LoginResult
  }

  sealed interface LicenseListResult {
    data class LicenseList(val licenseIds: List<String>) : LicenseListResult
    data class LoadFailed(val errorMessage: String) : LicenseListResult
  }

  sealed interface AgreementAcceptanceResult {
    object Recorded : AgreementAcceptanceResult
    data class Failed(val errorMessage: String) : AgreementAcceptanceResult
  }
}
