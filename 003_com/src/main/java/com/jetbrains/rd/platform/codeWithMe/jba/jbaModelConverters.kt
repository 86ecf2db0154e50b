package com.jetbrains.rd.platform.codeWithMe.jba

import com.intellij.ui.JBAccountInfoService
import com.intellij.ui.JBAccountInfoService.AgreementAcceptanceResult
import com.intellij.ui.JBAccountInfoService.LicenseListResult
import com.intellij.ui.JBAccountInfoService.LoginResult
import com.jetbrains.rd.ide.model.JbaAgreementAcceptanceResultModel
import com.jetbrains.rd.ide.model.JbaLicenseListResultModel
import com.jetbrains.rd.ide.model.JbaLoginModeModel
import com.jetbrains.rd.ide.model.JbaLoginResultModel
import com.jetbrains.rd.ide.model.JbaServiceConfigurationModel
import com.jetbrains.rd.ide.model.JbaUserModel

/** Conversions between the account service's types and the protocol models the client sends them in. */

fun JbaUserModel.fromModel(): JBAccountInfoService.JBAData = JBAccountInfoService.JBAData(id, loginName, email, presentableName)

fun JBAccountInfoService.LoginMode.toModel(): JbaLoginModeModel = when (this) {
  JBAccountInfoService.LoginMode.AUTO -> JbaLoginModeModel.Auto
  JBAccountInfoService.LoginMode.BROWSER -> JbaLoginModeModel.Browser
  JBAccountInfoService.LoginMode.TOKEN -> JbaLoginModeModel.Token
}

fun JbaServiceConfigurationModel.fromModel(): JBAccountInfoService.AuthServiceConfiguration =
  JBAccountInfoService.AuthServiceConfiguration(accountServerUrl)

fun JbaLoginResultModel.fromModel(): LoginResult =
  user?.let { LoginResult.LoginSuccessful(it.fromModel()) } ?: LoginResult.LoginFailed(error ?: "login failed")

fun JbaLicenseListResultModel.fromModel(): LicenseListResult =
  if (error != null) LicenseListResult.LoadFailed(error) else LicenseListResult.LicenseList(licenseIds)

fun JbaAgreementAcceptanceResultModel.fromModel(): AgreementAcceptanceResult =
  if (recorded) AgreementAcceptanceResult.Recorded else AgreementAcceptanceResult.Failed(error ?: "not recorded")
