package com.jetbrains.thinclient.sshAgentProxy

/** Which agent answers the host: the user's own agent, or an isolated one holding a single key file. */
enum class ForwardingType { LocalAgent, SpecifiedKey }
