// Stand-in for the protocol's generated model: font metrics measured on the client, by key.
package com.jetbrains.codeWithMe.model

class FontMetrics(val key: FontMetricsKey, val advances: CharacterAdvances)
