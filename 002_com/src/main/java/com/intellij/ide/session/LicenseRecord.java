package com.intellij.ide.session;

/** A licence key with its issue and expiry dates, handed to the licence validator. */
public final class LicenseRecord {
  private final String licenseKey;
  private final java.util.Date issuedAt;
  private final java.util.Date expiresAt;
  private final boolean policy;

  public LicenseRecord(String licenseKey, java.util.Date issuedAt, java.util.Date expiresAt, boolean policy, long key) {
    this.licenseKey = licenseKey;
    this.issuedAt = issuedAt;
    this.expiresAt = expiresAt;
    this.policy = policy;
  }
}
