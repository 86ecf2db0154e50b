// Stand-in for the host platform's usage-statistics plug-in info: which plug-in a class belongs to.
package com.intellij.internal.statistic.utils

class PluginInfo(val id: String)
