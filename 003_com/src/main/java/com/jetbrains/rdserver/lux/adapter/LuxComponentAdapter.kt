package com.jetbrains.rdserver.lux.adapter

import com.intellij.openapi.client.ClientAppSession
import java.awt.Window

/** A backend window whose content is transferred to a client, with the client session it is shown to (if any). */
class LuxComponentAdapter(val window: Window, val session: ClientAppSession?)
