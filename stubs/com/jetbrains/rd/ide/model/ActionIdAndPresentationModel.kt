// Stand-in for the protocol model pairing an action id with its presentation.
package com.jetbrains.rd.ide.model

data class ActionIdAndPresentationModel(val id: String, val presentation: PresentationModel)
