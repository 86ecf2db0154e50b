// Stand-in for the host platform's LicensingFacade: what the licence check found out. It is never filled in here.
package com.intellij.ui

class LicensingFacade {
  companion object {
    @JvmStatic
    fun getInstance(): LicensingFacade? = null
  }
}
