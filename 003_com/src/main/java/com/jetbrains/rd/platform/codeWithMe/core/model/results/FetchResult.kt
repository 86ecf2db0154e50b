package com.jetbrains.rd.platform.codeWithMe.core.model.results

/** What fetching a session's data gave: the data, or why there is none. */
sealed class FetchResult {
  data class Success(val data: Map<String, String>) : FetchResult()
  data class Failure(val reason: String) : FetchResult()
}
