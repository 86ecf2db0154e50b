package com.jetbrains.rd.platform.codeWithMe.core.fetch.source

import com.jetbrains.rd.platform.codeWithMe.core.model.results.FetchResult

/** Fetches a session's data from one source. */
fun interface Fetcher {
  suspend fun fetch(): FetchResult
}

/** Holds the fetcher currently in use for a source. */
class FetcherHolder(@Volatile private var fetcher: Fetcher) {
  fun getFetcher(): Fetcher = fetcher

  fun setFetcher(newFetcher: Fetcher) {
    fetcher = newFetcher
  }
}
