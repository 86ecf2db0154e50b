// Stand-in for the protocol model's FingerprintsData: the session fingerprints the host reports.
package com.jetbrains.codeWithMe.model

data class FingerprintsData(val fingerprints: List<String>)
