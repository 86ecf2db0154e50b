// Stand-in for the host platform's thread an action's update runs on.
package com.intellij.openapi.actionSystem

enum class ActionUpdateThread { BGT, EDT }
