// Stand-in for the host platform's application information: a neutral name and version, set by the settings
// app.version.name, app.build.date (yyyy-MM-dd), app.eap and app.subscription.form (System properties).
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ex.ApplicationInfoEx;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Date;

public final class ApplicationInfoImpl extends ApplicationInfoEx {
  private static final ApplicationInfoImpl SHADOW = new ApplicationInfoImpl();

  public static ApplicationInfoEx getShadowInstance() {
    return SHADOW;
  }

  @Override
  public String getVersionName() {
    return System.getProperty("app.version.name", "Host IDE");
  }

  @Override
  public String getSubscriptionFormId() {
    return System.getProperty("app.subscription.form");
  }

  @Override
  public boolean areSubscriptionTipsAvailable() {
    return false;
  }

  @Override
  public Calendar getMajorReleaseBuildDate() {
    LocalDate date = LocalDate.parse(System.getProperty("app.build.date", "2026-01-01"));
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(Date.from(date.atStartOfDay().toInstant(ZoneOffset.UTC)));
    return calendar;
  }

  @Override
  public boolean isEAP() {
    return Boolean.getBoolean("app.eap");
  }

  @Override
  public Calendar getBuildTime() {
    return getMajorReleaseBuildDate();
  }
}
