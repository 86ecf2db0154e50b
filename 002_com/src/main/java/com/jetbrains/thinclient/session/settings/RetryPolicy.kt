package com.jetbrains.thinclient.session.settings

/** How often a refused connection is tried again; a count of zero or less means without limit. */
class RetryPolicy(private val count: Int) {
  fun retryCount(): Int = count

  fun isUnlimited(): Boolean = count <= 0

  companion object {
    /** The policy set by the System property `thinclient.connect.retries` (default 3). */
    fun fromSettings(): RetryPolicy = RetryPolicy(Integer.getInteger("thinclient.connect.retries", 3))
  }
}
