// Stand-in for the Python plug-in's SDK data: the module folder an environment belongs to.
package com.jetbrains.python.sdk;

import com.intellij.openapi.projectRoots.SdkAdditionalData;

public class PythonSdkAdditionalData implements SdkAdditionalData {
  private String myAssociatedModulePath;

  public String getAssociatedModulePath() {
    return myAssociatedModulePath;
  }

  public void setAssociatedModulePath(String path) {
    myAssociatedModulePath = path;
  }
}
