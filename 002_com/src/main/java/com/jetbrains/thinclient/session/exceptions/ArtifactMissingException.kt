package com.jetbrains.thinclient.session.exceptions

/** A file the connection needs (a client artifact) is not there; retrying will not help. */
class ArtifactMissingException : ThinClientException("a file the connection needs is missing")
