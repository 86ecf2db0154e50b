package com.jetbrains.ls.requests;

/** Licence-server request about an existing ticket. */
public class ReleaseTicketRequest extends AbstractRequest {
  private final String sessionToken;
  private final String ticketId;
  private final String[] values;

  public ReleaseTicketRequest(long stamp, String sessionToken, String ticketId, String first, String second, String third, String fourth) {
    super(stamp);
    this.sessionToken = sessionToken;
    this.ticketId = ticketId;
    this.values = new String[]{first, second, third, fourth};
  }

  public String getTicketId() { return ticketId; }
}
