// Stand-in for the host platform's message kinds of balloons.
package com.intellij.openapi.ui

enum class MessageType { INFO, WARNING, ERROR }
