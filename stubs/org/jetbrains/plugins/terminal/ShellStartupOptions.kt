// Stand-in for the terminal plug-in's ShellStartupOptions: the shell command and its folder.
package org.jetbrains.plugins.terminal

data class ShellStartupOptions(val shellCommand: List<String>, val workingDirectory: String?)
