// Stand-in for the host platform's ApplicationManager: hands out the one running application.
package com.intellij.openapi.application;

public final class ApplicationManager {
  private static Application ourApplication;

  public static Application getApplication() {
    return ourApplication;
  }

  public static void setApplication(Application application) {
    ourApplication = application;
  }
}
