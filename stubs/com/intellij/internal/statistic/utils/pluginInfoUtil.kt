// Stand-in for the host platform's lookup of the plug-in a class comes from: the class's top package.
package com.intellij.internal.statistic.utils

fun getPluginInfo(aClass: Class<*>): PluginInfo = PluginInfo(aClass.name.split('.').take(3).joinToString("."))
