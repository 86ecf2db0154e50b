/*
 * Suspends while fetching through whichever fetcher the holder returns at call time, not at
 * construction.
 */
package com.jetbrains.rdserver.session

import com.jetbrains.rd.platform.codeWithMe.core.fetch.source.FetcherHolder
import com.jetbrains.rd.platform.codeWithMe.core.model.results.FetchResult

class SessionFetcher(private val source: FetcherHolder) {

    suspend fun fetch(): FetchResult {
        return source.getFetcher().fetch()
    }
}
