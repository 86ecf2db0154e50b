package com.jetbrains.config.xml;

/** Base of the licence-server client; the requests themselves are made by {@link TicketClient}. */
public abstract class TicketClientBase {
  protected TicketClientBase() {
  }
}
