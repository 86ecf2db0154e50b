// Stand-in for the host platform's extended application information.
package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.ApplicationInfo;
import java.util.Calendar;

public abstract class ApplicationInfoEx extends ApplicationInfo {
  public abstract String getSubscriptionFormId();

  public abstract boolean areSubscriptionTipsAvailable();

  public abstract Calendar getMajorReleaseBuildDate();

  public abstract boolean isEAP();

  public abstract Calendar getBuildTime();
}
