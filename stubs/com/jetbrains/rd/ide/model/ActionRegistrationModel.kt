// Stand-in for the protocol model of an action registered on the client.
package com.jetbrains.rd.ide.model

data class ActionRegistrationModel(val id: String, val isGroup: Boolean, val presentation: PresentationModel)
