package com.intellij.ide.session;

/** A licence as the product sees it: key, dates and the checks on its kind and state. */
import java.util.Date;

public interface Entity extends LicensedAsset {
  String getKey(long moduleId);

  CodeHolder getHolder(long moduleId);

  String getToken(long moduleId);

  Date getExpiresAt(int hi1, int hi2, char mid);

  boolean isActive(int hi1, int hi2, char mid);

  boolean isValidFor(boolean policy, long txHash);

  Date parseDate(long txHash);

  String toDisplayString(long txHash);

  boolean isEnterprise(int mode, int channel, char flag);

  boolean isFree(long statusCode);

  boolean isPerpetual(long nonce);

  boolean isProfessional(long val);

  boolean isLicensed(long sig);

  boolean isOpenSource(long salt);

  int getLevel(long q);

  Date getIssuedAt(long param);
}
