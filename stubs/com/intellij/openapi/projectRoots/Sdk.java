// Stand-in for the host platform's Sdk: a named interpreter with its home path and additional data.
package com.intellij.openapi.projectRoots;

public interface Sdk {
  String getName();

  String getHomePath();

  String getVersionString();

  SdkAdditionalData getSdkAdditionalData();

  SdkModificator getSdkModificator();
}
