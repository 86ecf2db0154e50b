// Stand-in for the host platform's RuntimeExceptionWithAttachments: an error carrying texts for the report.
package com.intellij.openapi.diagnostic

open class RuntimeExceptionWithAttachments(message: String, vararg val attachments: Attachment) : RuntimeException(message)
