// Stand-in for the Python plug-in's PythonSdkUtil: the project's interpreter is the one named by
// the system property python.sdk.home, else python3 on the PATH; all SDKs are the JDK table's.
package com.jetbrains.python.sdk;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.ProjectJdkTable;
import com.intellij.openapi.projectRoots.Sdk;
import java.io.File;
import java.util.List;

public final class PythonSdkUtil {
  public static List<Sdk> getAllSdks() { return ProjectJdkTable.getInstance().getAllJdks(); }

  public static Sdk findPythonSdk(Module module) {
    String home = System.getProperty("python.sdk.home");
    if (home != null) return sdkAt(home);
    for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
      File python = new File(dir, "python3");
      if (python.canExecute()) return sdkAt(python.getPath());
    }
    return null;
  }

  public static Sdk sdkAt(String homePath) {
    return new Sdk() {
      @Override
      public String getName() { return "Python (" + homePath + ")"; }

      @Override
      public String getHomePath() { return homePath; }

      @Override
      public String getVersionString() { return null; }

      @Override
      public com.intellij.openapi.projectRoots.SdkAdditionalData getSdkAdditionalData() { return null; }

      @Override
      public com.intellij.openapi.projectRoots.SdkModificator getSdkModificator() { return null; }

      @Override
      public String toString() { return getName(); }
    };
  }
}
