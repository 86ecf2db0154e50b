package com.jetbrains.ls.requests;

/** Licence-server request about an existing ticket. */
public class ProlongTicketRequest extends AbstractRequest {
  private final String licenseId;
  private final String ticketId;
  private final String[] values;

  public ProlongTicketRequest(long stamp, String licenseId, String ticketId, String first, String second, String third, String fourth) {
    super(stamp);
    this.licenseId = licenseId;
    this.ticketId = ticketId;
    this.values = new String[]{first, second, third, fourth};
  }

  public String getTicketId() { return ticketId; }
}
