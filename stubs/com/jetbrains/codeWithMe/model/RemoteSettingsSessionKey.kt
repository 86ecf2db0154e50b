// Stand-in for the protocol model naming a settings session: the project it is for, none for application settings.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdProjectId

data class RemoteSettingsSessionKey(val projectId: RdProjectId?)
