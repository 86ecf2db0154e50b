package com.jetbrains.rd.platform.codeWithMe.settings

/** A settings store kept in step between the backend and a client. */
interface RdSettingsStorageService {
  /** Why a component's state is read again. */
  enum class ReloadReason { CLIENT_CHANGED, BACKEND_CHANGED, FORCED }
}
