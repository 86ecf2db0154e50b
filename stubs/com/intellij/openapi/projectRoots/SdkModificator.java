// Stand-in for the host platform's SdkModificator: a copy of an SDK's settings, written back on commit.
package com.intellij.openapi.projectRoots;

public interface SdkModificator {
  String getName();

  void setName(String name);

  String getHomePath();

  void setHomePath(String path);

  SdkAdditionalData getSdkAdditionalData();

  void setSdkAdditionalData(SdkAdditionalData data);

  void commitChanges();
}
