/*
 * Exposes account sign-in state and license operations for one client session by forwarding them
 * over the session's protocol model. Each suspend method wraps its arguments in a params object,
 * awaits the remote call with startSuspending, and converts the reply with fromModel. The two
 * properties are mapped views of the same jbaAuthData property, so both follow its changes. The
 * class keeps no state beyond the session reference.
 */
package com.jetbrains.rdserver.jba

import com.intellij.ide.gdpr.Version
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.GetLicensesParams
import com.jetbrains.rd.ide.model.IssueTrialLicenseParams
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rd.ide.model.LoginParams
import com.jetbrains.rd.ide.model.RecordAgreementAcceptanceParams
import com.jetbrains.rd.platform.codeWithMe.jba.fromModel
import com.jetbrains.rd.platform.codeWithMe.jba.toModel
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.map
import com.jetbrains.rdserver.core.getProtocol

class BackendJbaInfoModelHost(private val session: ClientAppSession) {

    companion object {
        /**
         * Resolved as a service of the given session, so each session gets its own host.
         */
        fun getInstance(session: ClientAppSession): BackendJbaInfoModelHost = session.service()
    }

    /**
     * Null auth data maps to null, so when no auth data is present both views yield null.
     */
    val userData: IPropertyView<JBAccountInfoService.JBAData?> = getJbaInfoModel().jbaAuthData.map { it?.jbaUser?.fromModel() }
    val idToken: IPropertyView<String?> = getJbaInfoModel().jbaAuthData.map { it?.idToken }

    suspend fun getServiceConfiguration() = getJbaInfoModel().getServiceConfiguration.startSuspending(Unit).fromModel()

    suspend fun performLogin(loginMode: JBAccountInfoService.LoginMode, authProviderId: String?) =
      getJbaInfoModel().performLogin.startSuspending(LoginParams(loginMode.toModel(), authProviderId)).fromModel()

    suspend fun getAvailableLicenses(productCode: String) =
      getJbaInfoModel().getAvailableLicenses.startSuspending(GetLicensesParams(productCode)).fromModel()

    suspend fun issueTrialLicense(productCode: String, consentOptions: List<String>) =
      getJbaInfoModel().issueTrialLicense.startSuspending(IssueTrialLicenseParams(consentOptions, productCode)).fromModel()

    /**
     * Reuses GetLicensesParams and sends only the product code.
     */
    suspend fun dryRunIssueTrialLicense(productCode: String) =
      getJbaInfoModel().issueTrialLicenseDryRun.startSuspending(GetLicensesParams(productCode)).fromModel()

    /**
     * The version is sent in its toString form.
     */
    suspend fun recordAgreementAcceptance(productCode: String, documentName: String, acceptedVersion: Version) =
      getJbaInfoModel().recordAgreementAcceptance.startSuspending(RecordAgreementAcceptanceParams(productCode, documentName, acceptedVersion.toString())).fromModel()

    /**
     * Looked up again on every call rather than stored in a field.
     */
    private fun getJbaInfoModel() = session.getProtocol().jbaInfoModel
}
