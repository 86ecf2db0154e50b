// Stand-in for the host platform's SDK implementation: each getSdkModificator() call hands out a
// fresh copy, and commitChanges() writes that copy back.
package com.intellij.openapi.projectRoots.impl;

import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.openapi.projectRoots.SdkModificator;

public class ProjectJdkImpl implements Sdk {
  private volatile String myName;
  private volatile String myHomePath;
  private final String myVersionString;
  private volatile SdkAdditionalData myData;

  public ProjectJdkImpl(String name, String homePath, String versionString, SdkAdditionalData data) {
    myName = name;
    myHomePath = homePath;
    myVersionString = versionString;
    myData = data;
  }

  @Override public String getName() { return myName; }
  @Override public String getHomePath() { return myHomePath; }
  @Override public String getVersionString() { return myVersionString; }
  @Override public SdkAdditionalData getSdkAdditionalData() { return myData; }

  @Override
  public SdkModificator getSdkModificator() {
    return new SdkModificator() {
      private String name = myName;
      private String homePath = myHomePath;
      private SdkAdditionalData data = myData;

      @Override public String getName() { return name; }
      @Override public void setName(String n) { name = n; }
      @Override public String getHomePath() { return homePath; }
      @Override public void setHomePath(String p) { homePath = p; }
      @Override public SdkAdditionalData getSdkAdditionalData() { return data; }
      @Override public void setSdkAdditionalData(SdkAdditionalData d) { data = d; }

      @Override
      public void commitChanges() {
        myName = name;
        myHomePath = homePath;
        myData = data;
      }
    };
  }

  @Override
  public String toString() {
    return myName + " (" + myHomePath + ")";
  }
}
