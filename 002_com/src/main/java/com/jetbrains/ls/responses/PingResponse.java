package com.jetbrains.ls.responses;

/** Licence-server answer to the matching request. */
public class PingResponse extends AbstractFloatingResponse {
}
