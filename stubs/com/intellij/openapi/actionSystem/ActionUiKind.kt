// Stand-in for the host platform's ActionUiKind: where an action was invoked from.
package com.intellij.openapi.actionSystem

enum class ActionUiKind { NONE, TOOLBAR, MENU, POPUP }
