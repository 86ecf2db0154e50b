// Stand-in for the host platform's Attachment: a named text attached to an error report.
package com.intellij.openapi.diagnostic

class Attachment(val path: String, val content: String)
