package com.jetbrains.rdserver.core

import com.jetbrains.rd.framework.IProtocol

/** The protocol this session talks to its client over. */
val RemoteAppSessionImpl.protocol: IProtocol get() = sessionProtocol
