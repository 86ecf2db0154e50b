// Stand-in for the host platform's ErrorHttpResponseException: a download answered with an error status.
package com.intellij.remoteDev.downloader.exceptions

import java.io.IOException

class ErrorHttpResponseException(val statusCode: Int, val presentableMessage: String) :
  IOException("HTTP $statusCode: $presentableMessage")
