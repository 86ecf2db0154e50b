/*
 * Registers three playback commands for the performance-testing plugin, mapping each command
 * prefix to a factory that builds the command from its script text and line number.
 */
package com.intellij.python.aiTestsFramework

import com.intellij.python.aiTestsFramework.commands.DisableAiDataSharingCommand
import com.intellij.python.aiTestsFramework.commands.InvokeAiCodeGenerateCommand
import com.intellij.python.performanceTesting.ConfigureVirtualEnvSdk
import com.jetbrains.performancePlugin.CommandProvider
import com.jetbrains.performancePlugin.CreateCommand

class AiTestsCommandProvider : CommandProvider {
  override fun getCommands(): MutableMap<String, CreateCommand> {
    // A new map is built on every call; if two prefixes were equal, the later entry would replace
    // the earlier.
    return mutableMapOf(
      InvokeAiCodeGenerateCommand.PREFIX to CreateCommand { text, line -> InvokeAiCodeGenerateCommand(text, line) },
      DisableAiDataSharingCommand.PREFIX to CreateCommand { text, line -> DisableAiDataSharingCommand(text, line) },
      ConfigureVirtualEnvSdk.PREFIX to CreateCommand { text, line -> ConfigureVirtualEnvSdk(text, line) },
    )
  }
}
