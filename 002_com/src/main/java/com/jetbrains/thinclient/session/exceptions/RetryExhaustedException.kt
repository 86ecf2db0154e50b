package com.jetbrains.thinclient.session.exceptions

/** All connection attempts the retry policy allows failed. */
class RetryExhaustedException(val target: String, val attempts: Int) :
  ThinClientException("could not connect to $target after $attempts attempts")
