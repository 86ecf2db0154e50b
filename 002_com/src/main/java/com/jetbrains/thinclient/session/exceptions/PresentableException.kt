package com.jetbrains.thinclient.session.exceptions

/** A failure whose message is shown to the user as it is; the connection is not retried. */
class PresentableException(val presentableMessage: String) : ThinClientException(presentableMessage)
