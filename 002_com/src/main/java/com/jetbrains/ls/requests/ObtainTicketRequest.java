package com.jetbrains.ls.requests;

/** Asks the licence server for a ticket. */
public class ObtainTicketRequest extends AbstractRequest {
  private final String licenseLevel;
  private final int connectedLicenses;
  private final int maxLicenses;
  private final boolean checkOtherServer;
  private final String[] values;

  public ObtainTicketRequest(long stamp, String licenseLevel, int connectedLicenses, int maxLicenses, boolean checkOtherServer,
                             String first, String second, String third, String fourth) {
    super(stamp);
    this.licenseLevel = licenseLevel;
    this.connectedLicenses = connectedLicenses;
    this.maxLicenses = maxLicenses;
    this.checkOtherServer = checkOtherServer;
    this.values = new String[]{first, second, third, fourth};
  }

  public String getLicenseLevel() { return licenseLevel; }
}
